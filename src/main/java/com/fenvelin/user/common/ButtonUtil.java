package com.fenvelin.user.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import fenvelin.util.DensityUtil;

/**
 * Pressed/checked styles of the app's buttons, drawn as rounded shapes (radius in dp; a large one
 * gives round ends).
 */
public class ButtonUtil {

    static final int[] PRESSED = {android.R.attr.state_pressed};
    static final int[] CHECKED = {android.R.attr.state_checked};
    static final int[] OTHER = {};

    static GradientDrawable shape(int fill, int stroke, float radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        if (stroke != fill) {
            drawable.setStroke(Math.max(1, DensityUtil.dpToPx(1)), stroke);
        }
        drawable.setCornerRadius(DensityUtil.dpToPxFloat(Math.min(radiusDp, 1000)));
        return drawable;
    }

    static StateListDrawable states(int[] state, Drawable on, Drawable other) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(state, on);
        drawable.addState(OTHER, other);
        return drawable;
    }

    /** The color a little darker, for the pressed state. */
    static int darker(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.85f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * Filled with color, text in textColor, darker while pressed; square corners.
     */
    public static void setFillButtonStyle(View view, int color, int textColor) {
        setFillButtonStyle(view, color, textColor, 0);
    }

    public static void setFillButtonStyle(View view, int color, int textColor, int radiusDp) {
        view.setBackgroundDrawable(states(PRESSED, shape(darker(color), darker(color), radiusDp), shape(color, color, radiusDp)));
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        }
    }

    /**
     * Filled with color, edge and text in lineColor; while pressed filled with lineColor and text
     * in color.
     */
    public static void setStrokeButtonStyle(TextView button, int color, int lineColor) {
        button.setBackgroundDrawable(states(PRESSED, shape(lineColor, lineColor, 4), shape(color, lineColor, 4)));
        button.setTextColor(new ColorStateList(new int[][]{PRESSED, OTHER}, new int[]{color, lineColor}));
    }

    /**
     * Checked: filled with checkedColor and text in textColor; unchecked: edge and text in
     * normalColor.
     */
    public static void setRadioStyle(CompoundButton button, int textColor, int checkedColor, int normalColor) {
        if (button instanceof android.widget.RadioButton) {
            button.setButtonDrawable(null);
        }
        button.setBackgroundDrawable(states(CHECKED, shape(checkedColor, checkedColor, 4), shape(textColor, normalColor, 4)));
        button.setTextColor(new ColorStateList(new int[][]{CHECKED, OTHER}, new int[]{textColor, normalColor}));
    }

    /**
     * The image of normalRes, that of pressedRes while pressed.
     */
    public static void setImageButtonStyle(ImageView view, int normalRes, int pressedRes) {
        view.setImageDrawable(states(PRESSED, view.getResources().getDrawable(pressedRes), view.getResources().getDrawable(normalRes)));
    }
}
