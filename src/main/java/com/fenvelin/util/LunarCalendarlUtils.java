/*
 * Converts a "yyyy-MM-dd" day to the Chinese calendar with android.icu ChineseCalendar and names
 * its year, month and day in Chinese. initLunarCalendarInfo must run first, because it fills the
 * fields that the three getters read.
 */
package com.fenvelin.util;

import android.icu.util.ChineseCalendar;

import com.fenvelin.datepicker.DateFormatUtils;

/** The Chinese lunar date of a day ("yyyy-MM-dd"): stem-branch year, month and day names. */
public class LunarCalendarlUtils {
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private int cycleYear;
    private int month;
    private boolean leapMonth;
    private int day;

    public void initLunarCalendarInfo(String date) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(DateFormatUtils.str2Long(date, false));
        // YEAR counts 1 to 60 within the sixty-year cycle; subtracting one gives 0 for 甲子, and
        // YEAR 41 gives 40, which reads 甲辰.
        cycleYear = lunar.get(ChineseCalendar.YEAR) - 1;
        // MONTH is zero-based, so it indexes MONTHS directly.
        month = lunar.get(ChineseCalendar.MONTH);
        leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
    }

    /** For example 甲辰. */
    public String getGanZhiYear() {
        return GAN[cycleYear % 10] + ZHI[cycleYear % 12];
    }

    /** For example 正, 闰四, 腊. */
    public String getLunarMonth() {
        return (leapMonth ? "闰" : "") + MONTHS[month];
    }

    /** For example 初一, 十五, 廿三, 三十. */
    public String getLunarDay() {
        // Handled apart because DIGITS[0] is 十: day 10 would otherwise read 十十 and day 20 廿十.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Day 23 is TENS[2] + DIGITS[3] = 廿三; day 7 is TENS[0] + DIGITS[7] = 初七.
        return TENS[day / 10] + DIGITS[day % 10];
    }
}
