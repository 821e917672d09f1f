/*
 * Extends ViewPager with a timed auto-scroll driven by one Runnable posted on the view's own
 * message queue. startAutoScroll and stopAutoScroll set the playing flag and the interval. Touches
 * pause the task while a finger is down and reschedule it on release, and visibility changes stop
 * or restart it.
 */
package com.fenvelin.user.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 支持自动滚动的ViewPager
 */
public class BannerPager extends ViewPager {
    Runnable autoScroller = new AutoScrollTask(this);
    boolean playing;
    long interval;

    /**
     * Runs for both intercepted and direct touch events, so one gesture can arrive twice; removing
     * callbacks before postDelayed keeps at most one pending task instead of stacking copies.
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (playing) {
                    removeCallbacks(autoScroller);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                if (playing && getVisibility() == VISIBLE) {
                    removeCallbacks(autoScroller);
                    postDelayed(autoScroller, interval);
                }
                break;
        }
    }

    /**
     * The first run is posted at once rather than after interval; while the view is hidden nothing
     * is posted, and onVisibilityChanged starts the task later.
     */
    public void startAutoScroll(long interval) {
        this.interval = interval;
        playing = true;
        if (getVisibility() == VISIBLE) {
            removeCallbacks(autoScroller);
            post(autoScroller);
        }
    }

    public void stopAutoScroll() {
        playing = false;
        removeCallbacks(autoScroller);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && playing && interval > 0) {
            removeCallbacks(autoScroller);
            // On becoming visible the task runs synchronously here instead of being posted.
            autoScroller.run();
        } else if (visibility != VISIBLE) {
            removeCallbacks(autoScroller);
        }
    }
}
