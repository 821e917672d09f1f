package com.fenvelin.user.ui;

import android.view.View;

/**
 * Asks the server for the current balance; the score follows when it answers.
 */
class CoinActionClickListener implements View.OnClickListener {
    final CoinActivity activity;

    CoinActionClickListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.syncCoins();
    }
}
