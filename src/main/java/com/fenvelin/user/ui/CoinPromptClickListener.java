package com.fenvelin.user.ui;

import android.view.View;

/**
 * Scrolls to the cards that tell how coins are earned.
 */
class CoinPromptClickListener implements View.OnClickListener {
    final CoinActivity activity;

    CoinPromptClickListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollview.smoothScrollTo(0, activity.layoutIntro1.getTop());
    }
}
