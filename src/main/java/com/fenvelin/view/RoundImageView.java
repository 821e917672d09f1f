/*
 * Clips an image to a rounded rectangle whose corner radii come from a design-unit string scaled
 * by SceeanUtil.gSc. radii turns the string into the eight values Path.addRoundRect takes, and
 * clip applies them before drawing; ZoomImageView uses both helpers.
 */
package com.fenvelin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvelin.publics.SceeanUtil;

/** An image with rounded corners. */
public class RoundImageView extends AppCompatImageView {
    private float[] radii;
    private final Path path = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** radius is "n" or "tl,tr,br,bl" in design units of a page designWidth wide. */
    public void setAllRadius(Context context, String radius, int designWidth) {
        radii = radii(context, radius, designWidth);
        invalidate();
    }

    static float[] radii(Context context, String radius, int designWidth) {
        if (radius == null || radius.trim().isEmpty()) {
            // clip skips a null array, so the image is then drawn unclipped.
            return null;
        }
        String[] parts = radius.split(",");
        float[] out = new float[8];
        for (int i = 0; i < 4; i++) {
            // Four parts give one radius per corner; any other count uses the first part for all
            // four, so "6" rounds every corner alike. A part that isn't a number throws
            // NumberFormatException.
            float r = SceeanUtil.gSc(context, Double.parseDouble(parts[parts.length == 4 ? i : 0].trim()), designWidth);
            // Each corner takes an x and a y radius, set equal to give circular corners.
            out[2 * i] = r;
            out[2 * i + 1] = r;
        }
        return out;
    }

    static void clip(Canvas canvas, Path path, float[] radii, int w, int h) {
        if (radii != null) {
            path.reset();
            path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping first keeps the image drawn by super.onDraw inside the rounded shape.
        clip(canvas, path, radii, getWidth(), getHeight());
        super.onDraw(canvas);
    }
}
