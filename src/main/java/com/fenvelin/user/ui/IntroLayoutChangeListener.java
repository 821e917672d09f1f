package com.fenvelin.user.ui;

import android.view.View;

/**
 * Once the intro cards are laid out, the title bar starts clear over the header; scrolling
 * fills it in (CoinScrollListener).
 */
class IntroLayoutChangeListener implements View.OnLayoutChangeListener {
    final CoinActivity activity;

    IntroLayoutChangeListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        CoinScrollListener.applyTitleAlpha(activity, activity.scrollview.getScrollY());
    }
}
