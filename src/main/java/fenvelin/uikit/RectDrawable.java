/*
 * Draws the fill over the whole bounds, then each edge line inside the bounds on top of it, so
 * lines cover the fill rather than growing the shape. An edge with zero width is skipped, and the
 * left and right edges always share one width and colour.
 */
package fenvelin.uikit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled rectangle with lines along chosen edges: setStrokeTop/setStrokeBottom draw one edge,
 * setStroke all four. Widths are in pixels.
 */
public class RectDrawable extends Drawable {

    final Paint fillPaint = new Paint();
    final Paint topPaint = new Paint();
    final Paint bottomPaint = new Paint();
    final Paint sidePaint = new Paint();
    /**
     * These start at zero; draw uses a width only when it is above zero.
     */
    float topWidth;
    float bottomWidth;
    float sideWidth;

    /**
     * The fill starts transparent, so a drawable with only strokes shows what lies behind it.
     */
    public RectDrawable() {
        fillPaint.setColor(Color.TRANSPARENT);
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeTop(float width, int color) {
        topWidth = width;
        topPaint.setColor(color);
        invalidateSelf();
    }

    public void setStrokeBottom(float width, int color) {
        bottomWidth = width;
        bottomPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Top and bottom go through their own setters; the sides are set only here, as there is no
     * single-side setter.
     */
    public void setStroke(float width, int color) {
        setStrokeTop(width, color);
        setStrokeBottom(width, color);
        sideWidth = width;
        sidePaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawRect(b, fillPaint);
        if (topWidth > 0) {
            canvas.drawRect(b.left, b.top, b.right, b.top + topWidth, topPaint);
        }
        if (bottomWidth > 0) {
            canvas.drawRect(b.left, b.bottom - bottomWidth, b.right, b.bottom, bottomPaint);
        }
        if (sideWidth > 0) {
            // The side lines run the full height and overlap the top and bottom lines at the
            // corners.
            canvas.drawRect(b.left, b.top, b.left + sideWidth, b.bottom, sidePaint);
            canvas.drawRect(b.right - sideWidth, b.top, b.right, b.bottom, sidePaint);
        }
    }

    /**
     * Alpha and the colour filter reach only the fill; the edge paints keep their own colour.
     */
    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * TRANSLUCENT because the fill may be fully or partly transparent.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
