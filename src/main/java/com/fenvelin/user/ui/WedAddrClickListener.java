package com.fenvelin.user.ui;

import android.content.Intent;
import android.view.View;

/**
 * The wedding address row: picks the city; the result comes back with request 1.
 */
class WedAddrClickListener implements View.OnClickListener {
    final FillOrderInfoActivity activity;

    WedAddrClickListener(FillOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, LocationActivity.class), 1);
    }
}
