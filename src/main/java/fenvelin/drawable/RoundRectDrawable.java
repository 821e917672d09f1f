/*
 * Draws a 4dp rounded rectangle from two paints: one fills it and casts the optional shadow, and
 * the other strokes the border. The rectangle is inset by half the stroke width plus the shadow
 * radius, so the whole shape stays inside the bounds. Alpha and colour filter changes are applied
 * to both paints.
 */
package fenvelin.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import fenvelin.util.DensityUtil;

/**
 * A rectangle with 4dp round corners: a fill, an optional border (stroke) and an optional shadow
 * around it. The border and the shadow are drawn inside the bounds.
 */
public class RoundRectDrawable extends Drawable {

    final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF rect = new RectF();
    /**
     * The corner radius is converted from dp to pixels once, when the drawable is created.
     */
    final float radius = DensityUtil.dpToPxFloat(4);
    float strokeWidth;
    float shadowRadius;

    public RoundRectDrawable() {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidateSelf();
    }

    public void setColor(int color) {
        setFillColor(color);
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(color);
        invalidateSelf();
    }

    public void setBorder(float width, int color) {
        setStroke(width, color);
    }

    /**
     * A blurred shadow of the given radius, cast under the fill.
     */
    public void setShadow(float radius, int color) {
        shadowRadius = radius;
        // The shadow is cast by the fill paint, offset down by half its radius and not sideways.
        fillPaint.setShadowLayer(radius, 0, radius / 2, color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Only half of a stroke lies inside its path, so the inset is half the stroke width. For
        // example, stroke 2 and shadow 6 give an inset of 7, and bounds 0..100 become a rect of
        // 7..93.
        float inset = strokeWidth / 2 + shadowRadius;
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // A fill colour of 0, the default transparent, is skipped unless a shadow is set, because
        // the shadow only appears where the fill paint draws.
        if (fillPaint.getColor() != 0 || shadowRadius > 0) {
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        if (strokeWidth > 0) {
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // setAlpha replaces the alpha of each paint's current colour, so a later setFillColor or
        // setStroke brings back that colour's own alpha.
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The corners and the shadow leave some pixels uncovered, so the drawable is never opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
