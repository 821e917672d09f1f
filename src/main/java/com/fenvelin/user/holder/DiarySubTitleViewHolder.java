package com.fenvelin.user.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.util.DaysBetween;

import fenvelin.toolkit.DimenUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The day heading over a diary timeline's events of one day, with its distance to the wedding.
 */
public class DiarySubTitleViewHolder extends BaseHolder {

    final TextView textView;

    DiarySubTitleViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }

    public static DiarySubTitleViewHolder create(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int px = DimenUtil.dp2pxInt(15);
        textView.setPadding(px, px, px, 0);
        textView.setTextSize(14);
        textView.setTextColor(0xff999999);
        return new DiarySubTitleViewHolder(textView);
    }

    /**
     * "yyyy.MM.dd", then "婚前N天" before the wedding date, "婚礼当天" on it, "婚后N天" after it;
     * the date alone without a wedding date.
     */
    public void set(Date day, Date wedDate) {
        String text = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(day);
        if (wedDate != null) {
            long days = DaysBetween.compute(wedDate.getTime(), day.getTime());
            if (days > 0) {
                text += "  婚前" + days + "天";
            } else if (days == 0) {
                text += "  婚礼当天";
            } else {
                text += "  婚后" + (-days) + "天";
            }
        }
        textView.setText(text);
    }
}
