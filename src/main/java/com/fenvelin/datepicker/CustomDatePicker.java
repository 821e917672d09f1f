/*
 * Turns the begin and end strings into epoch milliseconds once, at construction. show() then opens
 * a DatePickerDialog whose selectable days run from begin to end. With preciseTime set, the chosen
 * date leads into a 24-hour TimePickerDialog. The final instant is clamped to the begin–end range
 * and passed to the Callback. cancelable is read when show() builds the dialog and preciseTime
 * when a date is picked, so both setters only affect dialogs opened after them.
 */
package com.fenvelin.datepicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Picks a date (and, with setCanShowPreciseTime, a time) between a begin and an end time given as
 * "yyyy-MM-dd HH:mm"; the choice is reported as epoch milliseconds.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context context;
    private final Callback callback;
    private final long begin;
    private final long end;
    private boolean cancelable = true;
    private boolean preciseTime;
    private boolean scrollLoop;
    private boolean showAnim;

    public CustomDatePicker(Context context, Callback callback, String beginTime, String endTime) {
        this.context = context;
        this.callback = callback;
        this.begin = DateFormatUtils.str2Long(beginTime, true);
        long e = DateFormatUtils.str2Long(endTime, true);
        // When the full text does not parse (str2Long returns 0), the end is parsed again from at
        // most its first 16 characters. Math.min keeps substring in bounds for text shorter than
        // 16.
        this.end = e == 0 ? DateFormatUtils.str2Long(endTime.substring(0, Math.min(16, endTime.length())), true) : e;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.preciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        this.scrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.showAnim = canShowAnim;
    }

    /** Opens at dateStr ("yyyy-MM-dd HH:mm"), or at the begin time when it does not parse. */
    public void show(String dateStr) {
        long at = DateFormatUtils.str2Long(dateStr, true);
        Calendar c = Calendar.getInstance();
        // A 0 from str2Long marks unparsable text, so the dialog starts at begin instead of the
        // 1970 epoch.
        c.setTimeInMillis(at == 0 ? begin : at);
        DatePickerDialog dates = new DatePickerDialog(context, (view, year, month, day) -> {
            // Only year, month and day change here, so the hour and minute kept from the starting
            // instant stay in c. Without precise time, the reported value carries the opening time
            // of day. The month is 0-based, as Calendar uses it.
            c.set(year, month, day);
            if (preciseTime) {
                new TimePickerDialog(context, (v, hour, minute) -> {
                    c.set(Calendar.HOUR_OF_DAY, hour);
                    c.set(Calendar.MINUTE, minute);
                    // Clamps the result into [begin, end]. With begin 2024-05-01 09:00, picking
                    // 08:30 on that day reports begin itself.
                    callback.onTimeSelected(Math.max(begin, Math.min(end, c.getTimeInMillis())));
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            } else {
                // Same clamp as the precise path, so a kept time of day outside the range on the
                // first or last day is pulled back to begin or end.
                callback.onTimeSelected(Math.max(begin, Math.min(end, c.getTimeInMillis())));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Min and max date bound only whole days; the clamp in the callbacks handles times inside
        // the boundary days.
        dates.getDatePicker().setMinDate(begin);
        dates.getDatePicker().setMaxDate(end);
        dates.setCancelable(cancelable);
        dates.show();
    }
}
