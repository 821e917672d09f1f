package fenvelin.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import fenvelin.util.DensityUtil;

/**
 * A coloured arc in the middle of its bounds, used as a loading indicator. setProgress draws an
 * arc of that many degrees (0 to 360) from the top; startSpin turns a three-quarter arc round
 * until reset, a step per drawn frame.
 */
public class ColorArcDrawable extends Drawable implements Runnable {

    static final long FRAME_DELAY = 16;
    static final int DEGREES_PER_FRAME = 8;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF oval = new RectF();
    int progress;
    int rotation;
    boolean spinning;

    public ColorArcDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DensityUtil.dpToPxFloat(2));
    }

    /**
     * Stops spinning and shows the given progress.
     */
    public void reset(int progress) {
        spinning = false;
        unscheduleSelf(this);
        rotation = 0;
        setProgress(progress);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(360, progress));
        invalidateSelf();
    }

    public void startSpin() {
        if (!spinning) {
            spinning = true;
            progress = 270;
            invalidateSelf();
        }
    }

    /**
     * Starts spinning and returns this drawable.
     */
    public Drawable create() {
        startSpin();
        return this;
    }

    @Override
    public void run() {
        if (spinning) {
            rotation = (rotation + DEGREES_PER_FRAME) % 360;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (spinning) {
            // each drawn frame schedules the next turn
            unscheduleSelf(this);
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height()) - paint.getStrokeWidth();
        if (size <= 0 || progress == 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(oval, rotation - 90, progress, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
