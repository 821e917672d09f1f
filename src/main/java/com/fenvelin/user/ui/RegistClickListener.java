package com.fenvelin.user.ui;

import android.view.View;

/**
 * Opens registration; its result (request code 0) logs the new user in.
 */
class RegistClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegistClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegistActivity.start(activity, 0);
    }
}
