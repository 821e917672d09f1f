/*
 * Builds a message row entirely in code: white 16sp text on a grey rounded background with 15dp
 * padding and a small arrow on the right. It shows a message count and starts DiaryEventsActivity
 * when tapped. create(parent) makes the TextView and the constructor styles it. set(int) only
 * rewrites the text.
 */
package com.fenvelin.user.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.ui.DiaryEventsActivity;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

public class DiaryMsgViewHolder extends BaseHolder {

    TextView textView;
    public DiaryMsgViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;

        RoundDrawable drawable = new RoundDrawable();
        drawable.setFillColor(0xff6e6f7b);
        drawable.setRadius(DimenUtil.dp2px(2));
        textView.setBackgroundDrawable(drawable);

        int px = DimenUtil.dp2pxInt(15);
        textView.setPadding(px,px,px,px);

        Context context = textView.getContext();
        Drawable right = context.getResources().getDrawable(R.mipmap.ic_arrow_small);
        // setCompoundDrawables draws a drawable within its bounds. The bounds must be set to the
        // intrinsic size first, or the arrow would have zero size.
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        textView.setCompoundDrawables(null, null, right, null);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent();
                intent.setClass(context, DiaryEventsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void set(int size) {
        // The count is placed inside a fixed sentence. For example, 3 yields the sentence with "3"
        // in the middle. Zero or negative values are shown as given.
        textView.setText("你有" + size + "条信息消息");
    }

    /**
     * The parent supplies only the context. The new TextView is not added to it and gets no layout
     * params here.
     */
    public static DiaryMsgViewHolder create(ViewGroup parent) {
        Context context = parent.getContext();

        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(0xffffffff);
        return new DiaryMsgViewHolder(textView);
    }
}
