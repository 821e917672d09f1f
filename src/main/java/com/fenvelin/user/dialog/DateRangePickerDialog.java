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
        }, field(date, Calendar.YEAR), field(date, Calendar.MONTH), field(date, Calendar.DAY_OF_MONTH));
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        getDatePicker().setMinDate(format.parse(start).getTime());
        getDatePicker().setMaxDate(format.parse(end).getTime());
    }

    static int field(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }
}
