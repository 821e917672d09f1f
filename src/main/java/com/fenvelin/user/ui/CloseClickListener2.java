package com.fenvelin.user.ui;

import android.view.View;

/**
 * Closes the booking form without sending it.
 */
class CloseClickListener2 implements View.OnClickListener {

    final SubmitActivity activity;

    CloseClickListener2(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
