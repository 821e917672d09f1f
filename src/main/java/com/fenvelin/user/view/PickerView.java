/*
 * Extends the infinite list so that one item height is centred in the view, and adds a
 * decelerating scroller that drives the list position while it runs. A new touch stops that
 * scroller at once.
 */
package com.fenvelin.user.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class PickerView extends InfiniteListView {

    int mCenterOffsetY;
    Scroller mScroller;

    public PickerView(Context context) {
        super(context);
        mScroller = new Scroller(context, new DecelerateInterpolator(2.5f));
        setOnScrollListener(new PickerScrollListener(this));
    }

    @Override
    protected void resetScrollRange() {
        super.resetScrollRange();
        // Negative half of the spare height: in a 300 px view with 60 px items this is -(300 - 60)
        // / 2 = -120, which centres one item.
        mCenterOffsetY = -(int)((getHeight() - getItemHeight()) * 0.5f);
        scrollTo(0, mCenterOffsetY);
    }

    @Override
    public void computeScroll() {
        // While the extra scroller is running it sets the position itself, and the parent's
        // scrolling is skipped until it finishes.
        if (!mScroller.isFinished()) {
            mScroller.computeScrollOffset();
            scrollTo(0, mScroller.getCurrY());
        } else {
            super.computeScroll();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        return super.onDown(e);
    }
}
