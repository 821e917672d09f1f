/*
 * Makes a SelectorView build its letters once, on the first layout that gives it a height.
 */
package com.fenvelin.user.view;

import android.view.View;

/**
 * Builds a SelectorView's letters once it has a height to share among them.
 */
class SelectorLayoutListener implements View.OnLayoutChangeListener {

    final SelectorView selectorView;

    SelectorLayoutListener(SelectorView selectorView) {
        this.selectorView = selectorView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // An empty view means the letters are not built yet, so later layouts skip this. A zero
        // height would leave no room to share among the letters.
        if (selectorView.getChildCount() == 0 && bottom - top > 0) {
            // The build is posted so that children are added after this layout pass, not during
            // it.
            selectorView.post(new Runnable() {
                @Override
                public void run() {
                    selectorView.buildLetters();
                }
            });
        }
    }
}
