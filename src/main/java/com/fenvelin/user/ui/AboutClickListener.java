/*
 * Builds a new dialog on each tap. Its message is copied from the activity's version text view, so
 * it shows whatever that view currently displays, and the button only dismisses it.
 */
package com.fenvelin.user.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the app's name and version line from the settings screen.
 */
class AboutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("关于")
                .setMessage(activity.textVersion.getText())
                .setPositiveButton("确定", null)
                .show();
    }
}
