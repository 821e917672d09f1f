/*
 * A switch view that keeps its state in one flag and draws itself as a rounded track with a round
 * knob. The view is its own click listener, so a tap flips the flag, redraws and reports the new
 * state.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap flips it and tells the listener; setToggleOn and setToggleOff only set
 * the position.
 */
public class ToggleButton extends View implements View.OnClickListener {

    public interface OnToggledListener {
        void onToggleOn();

        void onToggleOff();
    }

    /**
     * The on flag is the only state; onDraw and isToggleOn both read it.
     */
    boolean on;
    OnToggledListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF rect = new RectF();

    public ToggleButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isToggleOn() {
        return on;
    }

    public void setToggleOn() {
        on = true;
        invalidate();
    }

    public void setToggleOff() {
        on = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggledListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before the listener runs, so a listener that calls isToggleOn
        // already sees the new state.
        on = !on;
        invalidate();
        if (listener != null) {
            if (on) {
                listener.onToggleOn();
            } else {
                listener.onToggleOff();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Using half the height as the corner radius gives the track round ends.
        float r = h / 2;
        paint.setColor(on ? 0xFF4EBA6F : 0xFFDDDDDD);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // With w 100 and h 40, r is 20, so the knob is centred at x 80 when on and x 20 when off.
        // Its radius of 18 leaves a 2-pixel edge of the track showing.
        canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
    }
}
