/*
 * Builds a two-state background for a view and sets its text colour: style converts the dp radius
 * to pixels, asks shape for a darkened pressed shape and a normal one, and installs what
 * DrawableBuilder builds. Every public styling method forwards to filled or outlined, which differ
 * only in the 1dp border; the three-argument forms pass radius 0. stylePassword stands apart and
 * only changes the input type and the masking.
 */
package fenvelin.util;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fenvelin.drawable.DrawableBuilder;
import fenvelin.drawable.ShapeBuilder;
import fenvelin.toolkit.ColorUtil;

/**
 * Styles a button or text field: a background in the colour bg with corners of the given radius
 * in dp (square when no radius is passed; a large radius gives round ends), a darker fill while
 * pressed, and the text in the colour fg. The outlined forms also draw a 1dp border in fg. The
 * callers use several names for each of the two looks; each delegates to filled or outlined.
 */
public class ViewStyler {

    /**
     * The radius is converted once and shared by both states, so the pressed and normal shapes
     * have the same corners; only the fill differs, darkened by ColorUtil.darken while pressed.
     */
    static void style(View view, int bg, int fg, int radiusDp, boolean outlined) {
        float radius = DensityUtil.dpToPxFloat(radiusDp);
        DrawableBuilder builder = new DrawableBuilder();
        builder.setPressed(shape(ColorUtil.darken(bg), fg, radius, outlined));
        builder.setNormal(shape(bg, fg, radius, outlined));
        view.setBackgroundDrawable(builder.build());
        // Only TextView and its subclasses, such as Button and EditText, get the text colour; any
        // other view gets just the background.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(fg);
        }
    }

    /**
     * The border takes the text colour, so an outlined view has border and text in one colour; its
     * width is 1dp converted to an int pixel count, unlike the float radius.
     */
    static ShapeBuilder shape(int fill, int border, float radius, boolean outlined) {
        ShapeBuilder shape = new ShapeBuilder();
        shape.setFillColor(fill);
        shape.setRadius(radius);
        if (outlined) {
            shape.setStroke(DensityUtil.dpToPx(1), border);
        }
        return shape;
    }

    public static void filled(View view, int bg, int fg, int radiusDp) {
        style(view, bg, fg, radiusDp, false);
    }

    public static void outlined(View view, int bg, int fg, int radiusDp) {
        style(view, bg, fg, radiusDp, true);
    }

    public static void applyOutlined(View view, int bg, int fg, int radiusDp) {
        outlined(view, bg, fg, radiusDp);
    }

    public static void styleOutlined(View view, int bg, int fg, int radiusDp) {
        outlined(view, bg, fg, radiusDp);
    }

    public static void setBorderStyle(View view, int bg, int fg, int radiusDp) {
        outlined(view, bg, fg, radiusDp);
    }

    public static void applyFilled(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void styleFilled(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void applyStyle(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void applyRoundStyle(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void setRoundedBackground(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void setStyle(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void styleRounded(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void OnPress(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void apply(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    /**
     * No radius given means 0, so the corners are square.
     */
    public static void apply(View view, int bg, int fg) {
        filled(view, bg, fg, 0);
    }

    public static void style(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void style(View view, int bg, int fg) {
        filled(view, bg, fg, 0);
    }

    public static void styleButton(View view, int bg, int fg, int radiusDp) {
        filled(view, bg, fg, radiusDp);
    }

    public static void styleButton(View view, int bg, int fg) {
        filled(view, bg, fg, 0);
    }

    public static void applyButtonStyle(View view, int bg, int fg) {
        filled(view, bg, fg, 0);
    }

    public static void applyColors(View view, int bg, int fg) {
        filled(view, bg, fg, 0);
    }

    public static void setButtonColors(View view, int bg, int fg) {
        filled(view, bg, fg, 0);
    }

    /**
     * Hides the typed text as a password.
     */
    public static void stylePassword(EditText editText) {
        // The input type tells the keyboard this is a password field, and the transformation
        // method draws each typed character as a mask.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
