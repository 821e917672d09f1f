/*
 * Draws one month as a grid: a title line, a row of weekday labels and the day numbers laid out in
 * seven columns. The selected day is circled, today is shown in the selected color and days
 * outside the valid range use the disabled color. setMonthParams computes the first-day offset,
 * the day count, today's day and the row count, then posts a relayout and a redraw. onMeasure
 * derives the height from the row count, onSizeChanged records the width that drawing and
 * hit-testing split into columns, and an ACTION_UP touch is mapped to a day and reported to the
 * OnDayClickListener as a Calendar.
 */
package com.fenvelin.user.module.monthview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvelin.user.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

/**
 * A calendar-like view displaying a specified month and the appropriate selectable day numbers
 * within the specified month.
 */
public class SimpleMonthView extends View {
    /**
     * These params can be set when creating the view.
     */
    private final int titleTextSize;
    private final int headerHeight;
    private final int weekdayTextSize;
    private final int selectionRadius;
    private final int dayTextSize;

    /**
     * The constructor replaces this with the styled attribute, and setMonthParams raises it to at
     * least 10.
     */
    private int rowHeight = 32;
    private int textColor;
    private int disabledTextColor;
    private int selectedTextColor;


    private final StringBuilder formatBuilder;
    private final Formatter formatter;

    private boolean hasToday = false;
    /**
     * A value of -1 selects nothing, since drawn days start at 1.
     */
    private int selectedDay = -1;
    private int todayNumber = -1;
    private int weekStart = 1;
    private int numColumns = 7;
    /**
     * Holds seven until setMonthParams sets the real day count of the month.
     */
    private int numDays = numColumns;
    /**
     * Despite the name, after setMonthParams this holds the Calendar.DAY_OF_WEEK of the month's
     * first day, from 1 to 7; getDayOffset turns it into a cell count.
     */
    private int firstDayOffset = 0;
    /**
     * Days inside this inclusive range are drawn with dayPaint and the rest with disabledDayPaint;
     * touches are not restricted by it.
     */
    private int minValidDay = 1;
    private int maxValidDay = 31;

    private static float zeroOffset = 0;
    private int edgePadding = 0;


    private int year;
    private int month;
    /**
     * Set to the first day of the shown month; the title is formatted from its time.
     */
    private final Calendar monthCalendar = Calendar.getInstance();
    private final Calendar weekdayCalendar = Calendar.getInstance();

    /**
     * Paints for the title, weekday headers, day numbers and the selection circle.
     */
    private Paint titlePaint;
    private Paint weekdayPaint;
    private Paint disabledDayPaint;
    private Paint selectionPaint;
    private Paint dayPaint;

    private OnDayClickListener dayClickListener;

    private int width;
    private int numRows = 6;


    private SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEEE", Locale.getDefault());

    private String fontFamily;
    private String titleFontFamily;

    public SimpleMonthView(Context context) {
        this(context, null);
    }

    public SimpleMonthView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Attributes are read by position within the MonthView styleable, with the SimpleMonthView
     * style supplying defaults. Sizes and colors must be read before initPaints, which copies them
     * into the paints.
     */
    public SimpleMonthView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs);

        // Set up some private attributes
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MonthView,
                defaultStyle, R.style.SimpleMonthView);

        fontFamily = a.getString(0);
        weekdayTextSize = a.getDimensionPixelOffset(8, 0);
        titleFontFamily = a.getString(7);
        titleTextSize = a.getDimensionPixelOffset(9, 0);
        headerHeight = a.getDimensionPixelOffset(10, 0);
        selectionRadius = a.getDimensionPixelOffset(1, 0);
        dayTextSize = a.getDimensionPixelOffset(2, 0);
        rowHeight = a.getDimensionPixelOffset(3, 0);
        textColor = a.getColor(4, 0);
        disabledTextColor = a.getColor(5, 0);
        selectedTextColor = a.getColor(6, 0);


        a.recycle();

        formatBuilder = new StringBuilder(50);
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        initPaints();
    }

    /**
     * Maps a touch point to a day number, or returns -1 outside the padding or outside the month.
     * With width 700, no padding, headerHeight 100, rowHeight 50 and a day offset of 3, a touch at
     * (250, 180) gives row 80 / 50 = 1 and column 250 * 7 / 700 = 2, so day = 2 - 3 + 1 + 1 * 7 =
     * 7.
     */
    private int getDayAtLocation(float x, float y) {
        int padding = this.edgePadding;
        if ( x < padding || x > width - this.edgePadding) {
            return -1;
        }

        int row = (int) (y - headerHeight) / rowHeight;

        int column = (int) ((x - padding) * numColumns / (width - padding - this.edgePadding));

        int day = column - getDayOffset() + 1;
        day += row * numColumns;

        if (day < 1 || day > numDays) {
            return -1;
        }
        return day;
    }

    private static boolean isValidDayOfWeek(int day) {
        return day >= Calendar.SUNDAY && day <= Calendar.SATURDAY;
    }

    private static boolean isValidMonth(int month) {
        return month >= Calendar.JANUARY && month <= Calendar.DECEMBER;
    }

    /**
     * month is a zero-based Calendar month constant; any other value throws
     * IllegalArgumentException.
     */
    private static int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (year % 4 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * Sets up the text and style properties for painting.
     */
    private void initPaints() {

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(textColor);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTypeface(Typeface.create(titleFontFamily, Typeface.BOLD));
        titlePaint.setTextAlign(Align.CENTER);
        titlePaint.setStyle(Style.FILL);
        titlePaint.setFakeBoldText(true);

        weekdayPaint = new Paint();
        weekdayPaint.setAntiAlias(true);
        weekdayPaint.setColor(textColor);
        weekdayPaint.setTextSize(weekdayTextSize);
        weekdayPaint.setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));


        weekdayPaint.setTextAlign(Align.CENTER);
        weekdayPaint.setStyle(Style.FILL);
        weekdayPaint.setFakeBoldText(true);

        selectionPaint = new Paint();
        selectionPaint.setAntiAlias(true);
        selectionPaint.setColor(selectedTextColor);
        selectionPaint.setAlpha(60);
        selectionPaint.setTextAlign(Align.CENTER);
        selectionPaint.setStyle(Style.FILL);
        selectionPaint.setFakeBoldText(true);

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setTextAlign(Align.CENTER);
        dayPaint.setStyle(Style.FILL);
        dayPaint.setFakeBoldText(false);


        disabledDayPaint = new Paint();
        disabledDayPaint.setAntiAlias(true);
        disabledDayPaint.setColor(disabledTextColor);
        disabledDayPaint.setTextSize(dayTextSize);
        disabledDayPaint.setTextAlign(Align.CENTER);
        disabledDayPaint.setStyle(Style.FILL);
        disabledDayPaint.setFakeBoldText(false);
    }


    /**
     * Draws the month title (e.g. "September 2012").
     */
    private void drawMonthTitle(Canvas canvas) {
        // x is the horizontal center. With headerHeight 100 and weekdayTextSize 20, the baseline
        // sits at 40, above the weekday labels' baseline of 90.
        float x = (width + (2 * edgePadding)) / 2f;
        float y = (headerHeight - weekdayTextSize) / 2f;
        canvas.drawText(getMonthAndYearString(), x, y, titlePaint);
    }

    private boolean isToday(int day, Time today) {
        return (year == today.year) && (month == today.month) && (day == today.monthDay);
    }

    /**
     * Draws the week day titles, starting from the first day of the week.
     */
    private void drawWeekdayHeaders(Canvas canvas) {
        // dayWidthHalf is half a column, so column i is centered at an odd multiple of it. With
        // width 700 and no padding it is 50, which puts column 0 at 50 and column 2 at 250.
        final int y = headerHeight - weekdayTextSize / 2;

        final int dayWidthHalf = (width - edgePadding * 2) / (numColumns * 2);

        for (int i = 0; i < numColumns; i++) {
            // Shifts the column index by weekStart so the first column shows the configured first
            // weekday; the modulo wraps indices past the last constant.
            final int calendarDay = (i + weekStart) % numColumns;
            weekdayCalendar.set(Calendar.DAY_OF_WEEK, calendarDay);

            final int x = dayWidthHalf * (1 + i * 2) + edgePadding;
            final String dayString = weekdayFormat.format(weekdayCalendar.getTime());
            canvas.drawText(dayString, x, y, weekdayPaint);
        }
    }

    /**
     * Rounds the filled cells up to whole rows. An offset of 3 and 31 days give 34 cells, and 34 /
     * 7 = 4 with remainder 6, so 5 rows; an offset of 0 and 28 days give exactly 4.
     */
    private int getNumRows() {
        int offset = getDayOffset();
        int dividend = (numDays + offset) / numColumns;
        int remainder = (offset + numDays) % numColumns;
        return dividend + (remainder > 0 ? 1 : 0);
    }

    /**
     * Counts the blank cells before day 1 by subtracting weekStart from the first day's weekday,
     * adding seven when that would go negative. A month starting on Sunday (1) with weekStart
     * Monday (2) gives 1 + 7 - 2 = 6, and one starting on Wednesday (4) with weekStart 1 gives 3.
     */
    private int getDayOffset() {

        return (firstDayOffset < weekStart) ? firstDayOffset + numColumns - weekStart : firstDayOffset
                - weekStart;
    }

    /**
     * Calendar.set(year, month, day) leaves the time-of-day fields at the current time. Nothing
     * happens when no listener is set.
     */
    private void onDayClicked(int day) {
        if (dayClickListener != null) {
            Calendar date = Calendar.getInstance();
            date.set(year, month, day);
            dayClickListener.onDayClick(this,date);
        }
    }

    /**
     * Draws the day numbers, circling the selected day and highlighting today.
     */
    private void drawDays(Canvas canvas) {
        // The baseline centers the text vertically in a row: rowHeight 50, dayTextSize 20 and
        // headerHeight 100 give 35 - 1 + 100 = 134 for the first row. j is the column; it starts
        // at the day offset and wraps to 0 while y moves down one row.
        int y = (((rowHeight + dayTextSize) / 2) - 1) + headerHeight;
        final int dayWidthHalf = (width - edgePadding * 2) / (numColumns * 2);

        int j = getDayOffset();
        for (int day = 1; day <= numDays; day++) {
            int x = edgePadding + (1 + j * 2) * dayWidthHalf;
            if (selectedDay == day) {
                canvas.drawCircle(x, y - (dayTextSize / 3), selectionRadius, selectionPaint);
            }
            if ( hasToday && todayNumber == day ) {
                dayPaint.setColor(selectedTextColor);
            } else {
                dayPaint.setColor(textColor);
            }

            // Disabled days use their own paint, so today's highlight color shows only for days
            // inside the valid range.
            Paint paint = (day >= minValidDay && day <= maxValidDay) ? dayPaint : disabledDayPaint;

            canvas.drawText(String.format("%d", day), x, y, paint);

            j++;
            if (j == numColumns) {
                j = 0;
                y += rowHeight;
            }
        }
    }

    /**
     * @return A string representation of the current month and year.
     */
    private String getMonthAndYearString() {
        // Shows the month and year without a day. Start and end are the same instant, so a single
        // date is formatted, and the builder is emptied first because the Formatter appends to it.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY
                | DateUtils.FORMAT_SHOW_YEAR;

        formatBuilder.setLength(0);
        final long millis = monthCalendar.getTimeInMillis();
        return DateUtils.formatDateRange(getContext(), formatter, millis, millis, flags,
                Time.getCurrentTimezone()).toString();
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    /**
     * Only the weekday labels are rebuilt for the new locale here; the title is formatted through
     * the context on each draw.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        weekdayFormat = new SimpleDateFormat("EEEEE", newConfig.locale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMonthTitle(canvas);
        drawWeekdayHeaders(canvas);
        drawDays(canvas);
    }

    /**
     * The height spec is ignored: with headerHeight 100, rowHeight 50 and the default 6 rows, the
     * view is 400 pixels tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int viewHeight = headerHeight + rowHeight * numRows;

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * The only place width is set; until the first size change it is 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
    }

    /**
     * Returning true for every event keeps the view receiving the whole gesture, so the ACTION_UP
     * arrives. getDayAtLocation returns either -1 or a day from 1 up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                final float x = event.getX();
                final float y = event.getY();
                final int day = getDayAtLocation(x, y);
                if (day >= 0) {
                    onDayClicked(day);
                }
                break;
        }
        return true;
    }

    /**
     * Sets the month to show, the selected day, the first day of the week and the range of
     * selectable days. Invalid values keep the previous setting.
     */
    public void setMonthParams(int selectedDay, int month, int year, int weekStart,
                               int minValidDay, int maxValidDay) {


        if (rowHeight < 10) {
            rowHeight = 10;
        }

        this.selectedDay = selectedDay;

        if (isValidMonth(month)) {
            this.month = month;
        }

        this.year = year;

        // Figure out what day today is
        final Time today = new Time(Time.getCurrentTimezone());
        today.setToNow();

        hasToday = false;
        todayNumber = -1;

        monthCalendar.set(Calendar.MONTH, this.month);
        monthCalendar.set(Calendar.YEAR, this.year);
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOffset = monthCalendar.get(Calendar.DAY_OF_WEEK);

        // An out-of-range weekStart falls back to the calendar's locale-based first day of the
        // week.
        if (isValidDayOfWeek(weekStart)) {
            this.weekStart = weekStart;
        } else {
            this.weekStart = monthCalendar.getFirstDayOfWeek();
        }


        if ( minValidDay > 0 && maxValidDay < 32) {
            this.minValidDay = minValidDay;
        }

        // The maximum is accepted only when it lies in 1 to 31 and is not below the minValidDay
        // argument.
        if ( maxValidDay > 0 && maxValidDay < 32 && maxValidDay >= minValidDay ) {
            this.maxValidDay = maxValidDay;
        }

        // Scans the month's days for the current date; hasToday stays false when the shown month
        // is not the current one.
        numDays = getDaysInMonth(this.month, this.year);
        for (int i = 0; i < numDays; i++) {
            final int day = i + 1;
            if (isToday(day, today)) {
                hasToday = true;
                todayNumber = day;
            }
        }

        numRows = getNumRows();

        // The height follows numRows, so the view is laid out again. Posting the relayout, like
        // postInvalidate, lets this be called off the UI thread.
        post(this::requestLayout);
        // Redraws with the new month, offset and rows.
        postInvalidate();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    /**
     * dayPaint is left alone because drawDays picks its color per day. The selection alpha is
     * restored after setColor resets it.
     */
    public void setTextColor(int textColor, int disabledTextColor, int selectedTextColor) {
        this.textColor = textColor;
        this.disabledTextColor = disabledTextColor;
        this.selectedTextColor = selectedTextColor;
        titlePaint.setColor(this.textColor);
        weekdayPaint.setColor(this.textColor);
        disabledDayPaint.setColor(this.disabledTextColor);
        selectionPaint.setColor(this.selectedTextColor);
        selectionPaint.setAlpha(60);
    }

    /**
     * Maps the enabled state to the normal color, the empty state to the disabled color and
     * enabled-selected to the selected color, using the given fallbacks when the list has no
     * match.
     */
    public void setTextColor(ColorStateList csl) {
        textColor = csl.getColorForState(ENABLED_STATE_SET, 0xFF555555);
        titlePaint.setColor(textColor);
        weekdayPaint.setColor(textColor);

        disabledTextColor = csl.getColorForState(EMPTY_STATE_SET, 0xFFDDDDDD);
        disabledDayPaint.setColor(disabledTextColor);

        selectedTextColor = csl.getColorForState(ENABLED_SELECTED_STATE_SET, 0xFF555555);
        selectionPaint.setColor(selectedTextColor);
        selectionPaint.setAlpha(60);
    }

}
