/*
 * Clips the drawn image to a rounded rectangle covering the whole view, with a 4dp corner radius
 * converted to pixels once when the view is made; onSizeChanged rebuilds the path on each resize
 * and onDraw clips with it.
 */
package fenvelin.viewkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import fenvelin.util.DensityUtil;

/**
 * An ImageView whose picture is clipped to a rectangle with 4dp round corners.
 */
public class RoundImageView extends ImageView {

    final Path clipPath = new Path();
    final RectF rect = new RectF();
    final float radius = DensityUtil.dpToPxFloat(4);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        // Reset first, else each resize would add another rectangle to the old path.
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring to this count keeps the clip from reaching anything drawn after
        // this view's content.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
