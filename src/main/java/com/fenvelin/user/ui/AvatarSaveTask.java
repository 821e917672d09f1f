package com.fenvelin.user.ui;

import android.view.View;

/**
 * The wedding date row: opens the date picker.
 */
class AvatarSaveTask implements View.OnClickListener {
    final FillOrderInfoActivity activity;

    AvatarSaveTask(FillOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
