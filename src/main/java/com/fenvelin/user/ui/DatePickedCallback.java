/*
 * Passes the date chosen in the DateRangePickerDialog straight to the order form activity, which
 * takes it through setWeddingDate.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.dialog.DateRangePickerDialog;

import java.util.Date;

/**
 * The wedding day picked in the order form.
 */
class DatePickedCallback implements DateRangePickerDialog.OnDatePickedListener {
    final FillOrderInfoActivity activity;

    DatePickedCallback(FillOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(Date date) {
        activity.setWeddingDate(date);
    }
}
