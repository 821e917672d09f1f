package com.fenvelin.user.ui;

import android.content.Intent;

/**
 * Leaves the splash for the tab screen. The launch intent's extras (a push's extraMap) go along, so
 * TabActivity can route them.
 */
class JumpRunnable implements Runnable {

    final BootActivity activity;

    JumpRunnable(BootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, TabActivity.class);
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
