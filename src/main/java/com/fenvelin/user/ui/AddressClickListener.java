package com.fenvelin.user.ui;

import android.view.View;

/**
 * Opens the city picker for the wedding place (request 99).
 */
class AddressClickListener implements View.OnClickListener {

    final SubmitActivity activity;

    AddressClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchForResult(LocationActivity.class, 99, null);
    }
}
