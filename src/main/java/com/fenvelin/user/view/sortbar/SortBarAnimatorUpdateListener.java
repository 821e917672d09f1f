/*
 * Moves a SortBarView's indicator to each value of a position animation.
 */
package com.fenvelin.user.view.sortbar;

import android.animation.ValueAnimator;

/**
 * Moves the bar's indicator to the animated left position.
 */
class SortBarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SortBarView bar;

    SortBarAnimatorUpdateListener(SortBarView bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A bar without an indicator ignores the updates.
        if (bar.indicator != null) {
            int left = (Integer) animation.getAnimatedValue();
            // offsetLeftAndRight shifts by a difference, so a target of 120 with the indicator at
            // 100 moves it 20.
            bar.indicator.offsetLeftAndRight(left - bar.indicator.getLeft());
        }
    }
}
