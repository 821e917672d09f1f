/*
 * Converts between epoch milliseconds and "yyyy-MM-dd" or "yyyy-MM-dd HH:mm" text in the device's
 * default time zone, and names weekdays. Each call builds its own SimpleDateFormat, so no
 * formatter state is shared between calls.
 */
package com.fenvelin.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Wedding times as text: "yyyy-MM-dd HH:mm" with time, "yyyy-MM-dd" without. */
public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA).format(timestamp);
    }

    /** 0 when the text does not parse. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            // The 0 result cannot be told apart from a real epoch time of 0; callers treat it as
            // "no date".
            return 0;
        }
    }

    /** The weekday's Chinese numeral, "日" for Sunday. */
    public static String long2week(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEK 0 to
        // 6.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
