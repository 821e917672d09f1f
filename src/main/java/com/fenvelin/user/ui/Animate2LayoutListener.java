package com.fenvelin.user.ui;

import android.view.View;

/**
 * Once the second block has its size, it rises into place from below the screen.
 */
class Animate2LayoutListener implements View.OnLayoutChangeListener {
    final AuthActivity activity;

    Animate2LayoutListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top <= 0) {
            return;
        }
        v.removeOnLayoutChangeListener(this);
        activity.animateView(v.getResources().getDisplayMetrics().heightPixels - top, 0, v);
    }
}
