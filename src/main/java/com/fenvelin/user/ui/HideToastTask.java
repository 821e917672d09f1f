/*
 * Hides the city picker's letter overlay with INVISIBLE, so it keeps its space. A null overlay is
 * skipped.
 */
package com.fenvelin.user.ui;

import android.view.View;

/**
 * Hides the city picker's letter overlay.
 */
class HideToastTask implements Runnable {

    final LocationActivity activity;

    HideToastTask(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.textToast != null) {
            activity.textToast.setVisibility(View.INVISIBLE);
        }
    }
}
