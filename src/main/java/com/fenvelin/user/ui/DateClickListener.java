/*
 * The booking form's wedding date button: a click asks the activity to show its date picker.
 */
package com.fenvelin.user.ui;

import android.view.View;

/**
 * Opens the wedding date picker.
 */
class DateClickListener implements View.OnClickListener {

    final SubmitActivity activity;

    DateClickListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
