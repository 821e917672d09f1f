/*
 * Holds the case filter screen and, on each tap, calls its resetFilter, which does the clearing.
 */
package com.fenvelin.user.ui;

import android.view.View;

/**
 * Clears the case filter's choices.
 */
class ResetClickListener implements View.OnClickListener {

    final CaseFilterActivity activity;

    ResetClickListener(CaseFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetFilter();
    }
}
