package com.fenvelin.user.dialog;

import android.content.Context;
import android.widget.DatePicker;

/**
 * The platform date picker opened on a given day. Months are zero-based, as in Calendar. The
 * listener is told the picked day either with the picker (onDateSet(DatePicker, y, m, d)) or
 * without it (onDateSet(y, m, d)); a caller overrides the form it needs.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface OnDateSetListener {

        default void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            onDateSet(year, monthOfYear, dayOfMonth);
        }

        default void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        }
    }

    public DatePickerDialog(Context context, final OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (listener != null) {
                    listener.onDateSet(view, y, m, d);
                }
            }
        }, year, monthOfYear, dayOfMonth);
    }
}
