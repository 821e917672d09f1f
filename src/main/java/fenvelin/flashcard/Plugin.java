/*
 * Common contract for canvas items that draw themselves, report bounds for hit tests, respond to
 * touches and clicks, and move, scale or rotate about a point.
 */
package fenvelin.flashcard;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

public interface Plugin {
    /**
     * Touch zones as single-bit flags; HIT_NONE is 1 rather than 0.
     */
    public static final int HIT_NONE = 1;
    public static final int HIT_TOP_LEFT = 1<<1;
    public static final int HIT_TOP_RIGHT = 1<<2;
    public static final int HIT_BOTTOM_RIGHT = 1<<3;
    public static final int HIT_BOTTOM_LEFT = 1<<4;
    public static final int HIT_MOVE = 1<<5;
    /**
     * Gesture flags OR-ed into TransformPlugin.action_ev; ACTION_ROTATE below adds 1<<3.
     */
    public static final int ACTION_SCALE = 1<<1;
    public static final int ACTION_TRANSLATE = 1<<2;

    void setObserver(Observer observer);

    void draw(Canvas canvas);

    void onDraw(Canvas canvas);

    boolean hit(float x, float y);

    void translate(float x, float y);

    void rotate(float rotate, float cx, float cy);

    void scale(float scale);

    void scale(float scale, float cx, float cy);

    void scale(float scale, PointF point);

    RectF getBounds();

    void focus(boolean focus);

    void onTouch(MotionEvent ev);

    void click();

    float getScale();

    Object getTag();

    int ACTION_ROTATE = 1<<3;

}
