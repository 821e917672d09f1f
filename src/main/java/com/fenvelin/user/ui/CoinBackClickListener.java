/*
 * The coin screen's back button, which closes the activity and does nothing else.
 */
package com.fenvelin.user.ui;

import android.view.View;

class CoinBackClickListener implements View.OnClickListener {
    final CoinActivity activity;

    CoinBackClickListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
