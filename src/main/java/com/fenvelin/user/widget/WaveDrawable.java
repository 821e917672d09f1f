/*
 * Draws filled sine waves clipped to a circle, like liquid filling a round container, with
 * progress setting both the level and the wave height. Each draw clips to the circle inscribed in
 * the bounds, optionally fills a background color, then fills each wave in the order it was added,
 * so later waves paint over earlier ones. Every wave's phase comes from the milliseconds elapsed
 * since construction, and draw ends with invalidateSelf, so frames keep being requested for
 * continuous animation.
 */
package com.fenvelin.user.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class WaveDrawable extends Drawable {
    /**
     * Horizontal sampling step in pixels; a smaller step gives a smoother curve but more path
     * points.
     */
    private final static float X_STEP = 3;

    static public class Wave{
        final int color;
        /**
         * Angular frequency in radians per pixel.
         */
        final float omega;
        final float height;
        float speedReciprocal = 0;
        double offsetX = 0;

        public Wave(int color, float omega, float height) {
            this.color = color;
            this.omega = omega;
            this.height = height;
        }

        public Wave(int color, int pattern, float height) {// pattern: number of pixels for one full wave
            // Example: pattern 300 gives omega = 2π/300, so the sine repeats every 300 pixels.
            this(color, (float) (2*Math.PI/pattern), height);
        }

        public void animate(long time){
            // With no speed set, the phase stays 0 and the wave is static.
            if (speedReciprocal == 0){
                offsetX = 0;
            }else {
                // Example: loop 2000 and time 500 give an offset of π/2, a quarter cycle.
                offsetX = time * speedReciprocal * 2 * Math.PI;
            }
        }

        public void calculate(Path dest, int startP, int endP, float baseOffsetY, float heightF){
            // Points land at 0, 3, 6 and so on, so the last sample can fall short of endP, for
            // example 99 for a width of 100; draw closes the gap with its own lineTo to the right
            // edge.
            for (float x = startP; x <= endP; x += X_STEP) {
                float y = (float) (height * heightF * Math.sin(omega * x + offsetX)) + baseOffsetY;
                dest.lineTo(x,y);
            }
        }

        /***
         * set rate of animation
         * @param loop time for an complete loop of the animation
         */
        public void setSpeed(int loop){
            // The loop is in milliseconds, because draw passes elapsed milliseconds to animate.
            speedReciprocal = 1 / (float)loop;
        }
    }

    List<Wave> waves = new ArrayList<>();
    int color = Color.TRANSPARENT;
    /**
     * Set once at construction, so the phase grows with total time since creation rather than time
     * between draws.
     */
    final long lastDrawTimeStamp = System.currentTimeMillis();
    /**
     * Fraction of the height that is filled. Example: height 200 and progress 0.25 put the wave
     * baseline at y = 150, with amplitude scaled by 0.25.
     */
    float progress = 0.5f;
    Path path = new Path();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    PaintFlagsDrawFilter drawFilter;

    public WaveDrawable() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Clears no flags and adds anti-aliasing and bitmap filtering for everything drawn while
        // this filter is set.
        drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds == null || bounds.isEmpty()) {
            return;
        }

        long current = System.currentTimeMillis();

        int width = bounds.width();
        int height = bounds.height();
        int startX = 0;
        int endX = width;
        float offsetY = height * (1 - progress);
        // The previous filter and canvas state are saved so that the circle clip and the filter
        // are undone at the end.
        DrawFilter previousFilter = canvas.getDrawFilter();
        int saveCount = canvas.save();
        canvas.setDrawFilter(drawFilter);
        path.reset();
        // Diameter is min(width, height), centered, so a non-square bounds gives a circle touching
        // only the shorter sides.
        path.addCircle(width*0.5f,height*0.5f,Math.min(width,height)*0.5f, Path.Direction.CW);
        canvas.clipPath(path);

        // 0 is Color.TRANSPARENT, so by default no background is painted.
        if (color != 0){
            canvas.drawColor(color);
        }

        for(Wave wave : waves){
            path.reset();
            // The path starts at the bottom-left corner, rises to the curve, follows it, drops to
            // the bottom-right corner and closes, filling everything below the wave.
            path.moveTo(0, height);
            wave.animate(current - lastDrawTimeStamp);
            wave.calculate(path, startX, endX, offsetY, progress);
            path.lineTo(width, height);
            path.close();
            paint.setColor(wave.color);
            canvas.drawPath(path, paint);
        }
        canvas.restoreToCount(saveCount);
        canvas.setDrawFilter(previousFilter);

        // This schedules another frame, so the animation runs on its own without an external
        // timer.
        invalidateSelf();
    }

    public void setProgress(float p){
        // There is no invalidation here; the change appears on the next self-scheduled frame.
        this.progress = p;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public void addWave(int color, int pattern, float height){
        waves.add(new Wave(color, pattern, height));
    }

    public void addWave(Wave wave){
        waves.add(wave);
    }
}
