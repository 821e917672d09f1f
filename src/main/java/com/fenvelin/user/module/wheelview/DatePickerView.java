/*
 * A LinearLayout date picker that inflates its wheel layout, binds layoutWheel and textDate, and
 * fixes the current year, month, day, weekday, hour and minute as final fields at construction.
 * Wheel indexes are mapped to hours and to five-minute steps around a shared offset, and weekday
 * numbers are mapped to Chinese labels. The constructor attaches a layout listener to the wheel
 * area and a default date-change listener, and addListener appends further listeners.
 */
package com.fenvelin.user.module.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.view.Adapter;
import com.fenvelin.user.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerView extends LinearLayout {

    Date date;
    final int year;
    final int month;
    final int day;
    final int weekDay;
    final int hour;
    final int minute;

    Calendar calendar = Calendar.getInstance();

    PickerView yearPicker;
    PickerView monthPicker;
    PickerView dayPicker;

    @Bind(R.id.layoutWheel)
    LinearLayout layoutWheel;
    @Bind(R.id.textDate)
    TextView textDate;

    Adapter yearListener = new YearAdapter(this);
    Adapter monthListener = new MonthAdapter(this);
    Adapter dayListener = new DayAdapter(this);

    List<DateChangeListener> listeners = new ArrayList<>();

    public DatePickerView(Context context) {
        super(context);
        // Inflating into this must come before ButterKnife.bind, because binding looks up
        // layoutWheel and textDate among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_date_picker, this, true);

        ButterKnife.bind(this);

        date = new Date();
        //初始化日历字段
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored here as 0.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        layoutWheel.addOnLayoutChangeListener(new DatePickerLayoutListener(this));

        // The default listener is added first, so it comes before any listener added later through
        // addListener.
        addListener(new DefaultDateChangeListener(this));

    }

    /**
     * 创建一个不可过度滚动的PickerView
     */
    final PickerView createPickerView() {
        PickerView pickerView = new PickerView(getContext());
        pickerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return pickerView;
    }

    int offset;
    /**
     * 将滚轮索引换算为小时(0-23),以offset为零点循环
     */
    final int hourFromIndex(int index) {
        // With offset 24, index 24 gives 0 and index 25 gives 1, while index 23 gives 23 - 0 = 23
        // and index 0 gives 23 - 23 = 0, so hours wrap backward below the offset.
        if (index < offset) {
            return 23 - Math.abs(index + 1 - offset) % 24;
        }
        return Math.abs(index - offset) % 24 * 1;
    }

    /**
     * 将滚轮索引换算为分钟(每格5分钟),以offset为零点循环
     * @param index 滚轮索引
     * @return 分钟
     */
    final int minuteFromIndex(int index) {
        // With offset 12, index 11 gives (11 - 0) * 5 = 55 and index 14 gives 2 * 5 = 10 minutes.
        if (index < offset) {
            return (11 - Math.abs(index + 1 - offset) % 12) * 5;
        }

        return Math.abs(index - offset) % 12 * 5;
    }

    String getWeekName(int week) {
        String weekName = null;
        // Takes Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday; any other number
        // leaves weekName null.
        switch (week) {
            case 1:
                weekName = "周日";
                break;
            case 2:
                weekName = "周一";
                break;
            case 3:
                weekName = "周二";
                break;
            case 4:
                weekName = "周三";
                break;
            case 5:
                weekName = "周四";
                break;
            case 6:
                weekName = "周五";
                break;
            case 7:
                weekName = "周六";
                break;
        }

        return weekName;
    }

    public void addListener(DateChangeListener listener) {
        listeners.add(listener);
    }
}
