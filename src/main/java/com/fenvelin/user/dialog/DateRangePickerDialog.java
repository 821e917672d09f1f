package com.fenvelin.user.dialog;

import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date picker limited to the days from start to end (both "yyyyMMdd"), opening on date. The
 * picked day goes to the listener as a Date at midnight.
 */
public class DateRangePickerDialog extends android.app.DatePickerDialog {

    public interface OnDatePickedListener {
        void onDatePicked(Date date);
    }

    public DateRangePickerDialog(Context context, final OnDatePickedListener listener, String start, Date date, String end)
            throws ParseException {
        super(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year, month, day);
                listener.onDatePicked(c.getTime());
            }
        }, 0, 0, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        long min = format.parse(start).getTime();
        long max = format.parse(end).getTime();
        getDatePicker().setMinDate(min);
        getDatePicker().setMaxDate(max);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }
}
