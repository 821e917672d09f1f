package fenvelin.flashcard;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 固定长宽部件.
 */
public class FixHandlePlugin extends HandlePlugin {

    /**
     * Stays null until setRange runs. Draw, onDraw and hit all read it, so setRange must come
     * first.
     */
    RectF range;
    Paint paint;
    boolean showRange;

    public FixHandlePlugin(Plugin plugin) {
        super(plugin);
        showRange = true;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(HandlePlugin.dp);
        paint.setColor(0xFFFF3DA5);
        paint.setStyle(Paint.Style.STROKE);
        // The dash pattern is 32px drawn and 8px gap, starting 1px into the pattern.
        paint.setPathEffect(new DashPathEffect(new float[]{32,8},1));
    }

    public void setRange(float left, float top, float right, float bottom) {
        range = new RectF(left,top,right,bottom);
        // Each new range recenters the wrapped plugin on it.
        centerOn(range.centerX(), range.centerY());
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping to the range hides any part of the content moved or scaled outside it.
        // restoreToCount drops the clip before the range frame and other plugins draw.
        int count = canvas.save();
        canvas.clipRect(range);
        super.draw(canvas);
        canvas.restoreToCount(count);
        onDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showRange) {
            canvas.drawRect(range, paint);
        }
    }

    @Override
    public boolean hit(float x, float y) {
        // The whole range counts as a hit, not only the plugin's own bounds.
        boolean r = range.contains(x, y);
        if(r) {
            // anywhere inside the range counts as a move
            if(!super.hit(x, y))
                hit = HIT_MOVE;
        }
        return r;
    }

    public RectF getRange() {
        return range;
    }

    public void setShowRange(boolean showRange) {
        this.showRange = showRange;
    }
}
