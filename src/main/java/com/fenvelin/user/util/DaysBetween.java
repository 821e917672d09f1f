package com.fenvelin.user.util;

import java.util.Date;

/**
 * The time from a date to now as text ("刚刚", "3小时前", ...), and whole days between two times.
 */
public class DaysBetween {

    final Date date;

    public DaysBetween(Date date) {
        this.date = date;
    }

    /**
     * Calendar days from day2 to day1 in the local time zone: negative when day2 is later.
     */
    public static long compute(long day1, long day2) {
        return TimeBetween.daysBetween(day1, day2);
    }

    public String getText() {
        return date == null ? "" : new Moment(date).fromNow();
    }

    public String format() {
        return getText();
    }
}
