package com.fenvelin.user.ui;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

/**
 * Checks for a newer version of the app.
 */
class UpdateClickListener implements View.OnClickListener {
    final SettingActivity activity;

    UpdateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengUpdateAgent.update(activity);
    }
}
