package com.fenvelin.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting and parsing with a pattern.
 */
public class DateUtil {

    /**
     * A null date gives an empty text.
     */
    public static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    public static String format(String pattern, long time) {
        return format(pattern, new Date(time));
    }

    public static Date parse(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text);
    }

    /**
     * Whether text is a whole valid date in the pattern ("2016-02-30" is not).
     */
    public static boolean matchesFormat(String pattern, String text) {
        if (text == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return format.format(format.parse(text)).equals(text);
        } catch (ParseException e) {
            return false;
        }
    }
}
