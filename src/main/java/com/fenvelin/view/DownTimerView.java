/*
 * Shows one figure of the time left until a fixed moment, followed by its unit. The target is
 * parsed once in the constructor, and update recomputes the figure from the clock. A
 * self-reposting runnable calls update each second, from attach until detach.
 */
package com.fenvelin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvelin.datepicker.DateFormatUtils;
import com.fenvelin.modle.InvitationModel;
import com.fenvelin.publics.SceeanUtil;

/**
 * One cell of the wedding countdown: index 0 days, 1 hours, 2 minutes, 3 seconds left until the
 * element's time ("yyyy-MM-dd HH:mm"); ticks every second while attached.
 */
@SuppressLint("ViewConstructor")
public class DownTimerView extends AppCompatTextView {
    private static final String[] UNITS = {"天", "时", "分", "秒"};
    /**
     * Milliseconds since the epoch; 0 when no time is given, which makes every figure 0.
     */
    private final long target;
    private final int index;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            // Reposting itself keeps the tick going until onDetachedFromWindow removes it.
            postDelayed(this, 1000);
        }
    };

    public DownTimerView(Context context, String time, int index, InvitationModel.PagesDTO.ElementsDTO element, int designWidth) {
        super(context);
        this.index = index;
        this.target = TextUtils.isEmpty(time) ? 0 : DateFormatUtils.str2Long(time, true);
        setGravity(Gravity.CENTER);
        int pad = SceeanUtil.gSc(context, 4.0, designWidth);
        setPadding(pad, pad, pad, pad);
        if (element.getStyles() != null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, SceeanUtil.gSc(context, element.getStyles().getFontSize(), designWidth * 2.8));
        }
        if (element.getChildStyles() != null && element.getChildStyles().getColor() != null) {
            setTextColor(Color.parseColor(element.getChildStyles().getColor()));
        }
        // Sets the text at once, before the view is attached and ticking.
        update();
    }

    private void update() {
        // Clamped at zero so a moment already passed shows 0 rather than negative figures.
        long left = Math.max(0, target - System.currentTimeMillis()) / 1000;
        // For 90061 seconds left: 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute, 1 second.
        long[] values = {left / 86400, left / 3600 % 24, left / 60 % 60, left % 60};
        setText(values[index] + UNITS[index]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
