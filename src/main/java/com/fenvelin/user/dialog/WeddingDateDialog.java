package com.fenvelin.user.dialog;

import android.content.Context;
import android.widget.DatePicker;

/**
 * Picks the wedding date, starting on the given day (months zero-based, as in Calendar); days
 * before today cannot be picked.
 */
public class WeddingDateDialog extends android.app.DatePickerDialog {

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day);
    }

    public WeddingDateDialog(Context context, final OnDatePickedListener listener, int year, int month, int day) {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (listener != null) {
                    listener.onDatePicked(y, m, d);
                }
            }
        }, year, month, day);
        getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        setTitle("选择婚期");
    }
}
