package fenvelin.uikit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import fenvelin.drawable.ColorArcDrawable;
import fenvelin.util.DensityUtil;

/**
 * An endless loading ring: a full circle in the groove colour with a turning arc in the progress
 * colour over it. The line width is in dp.
 */
public class ProgressDrawable extends ColorArcDrawable {

    final Paint groovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressDrawable() {
        super(0xff1e88e5);
        groovePaint.setStyle(Paint.Style.STROKE);
        groovePaint.setColor(0xffdddddd);
        setLineWidth(2);
        startSpin();
    }

    public void setGrooveColor(int color) {
        groovePaint.setColor(color);
        invalidateSelf();
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setLineWidth(int dp) {
        float width = DensityUtil.dpToPxFloat(dp);
        paint.setStrokeWidth(width);
        groovePaint.setStrokeWidth(width);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = (Math.min(bounds.width(), bounds.height()) - groovePaint.getStrokeWidth()) / 2;
        if (radius > 0) {
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, groovePaint);
        }
        super.draw(canvas);
    }
}
