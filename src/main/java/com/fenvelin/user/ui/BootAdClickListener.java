package com.fenvelin.user.ui;

import android.view.View;

/**
 * Opens the boot ad's link in a web page; the splash stops its pending jump so the page stays on top.
 */
class BootAdClickListener implements View.OnClickListener {

    final BootActivity activity;
    final String link;

    BootAdClickListener(BootActivity activity, String link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeCallbacks(activity.jumpRunnable);
        H5Activity.start(activity, link);
        activity.finish();
    }
}
