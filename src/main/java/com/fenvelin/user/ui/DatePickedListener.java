package com.fenvelin.user.ui;

import com.fenvelin.user.dialog.WeddingDateDialog;

import java.util.Locale;

/**
 * Shows the picked wedding date on the booking form as yyyy-MM-dd.
 */
class DatePickedListener implements WeddingDateDialog.OnDatePickedListener {

    final SubmitActivity activity;

    DatePickedListener(SubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(int year, int month, int day) {
        activity.btnWeddate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }
}
