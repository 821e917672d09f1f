package com.fenvelin.user.ui;

import android.view.View;

/**
 * Opens registration; its result (request code 0) logs the new user in.
 */
class RegisterClickListener implements View.OnClickListener {
    final AuthActivity activity;

    RegisterClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegistActivity.start(activity, 0);
    }
}
