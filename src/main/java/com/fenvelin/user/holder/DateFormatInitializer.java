/*
 * Gives each thread its own SimpleDateFormat, created on that thread's first get, since one
 * formatter must not be shared across threads.
 */
package com.fenvelin.user.holder;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One wedding-date format (yyyy.MM.dd) per thread.
 */
class DateFormatInitializer extends ThreadLocal<SimpleDateFormat> {

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    }
}
