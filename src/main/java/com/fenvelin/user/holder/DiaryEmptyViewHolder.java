package com.fenvelin.user.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.adapter.DiaryAdapter;
import com.fenvelin.user.data.bean.User;

import fenvelin.toolkit.DimenUtil;

/**
 * Stands in for the events of a diary that has none. The owner (a user is set) is asked to write
 * the first one and a tap goes to onWriteClick; others only read that there is nothing yet.
 */
public class DiaryEmptyViewHolder extends BaseHolder implements View.OnClickListener {

    final TextView textView;
    DiaryAdapter.ActionListener actionListener;
    User user;

    DiaryEmptyViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
        textView.setOnClickListener(this);
    }

    public static DiaryEmptyViewHolder create(ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        int px = DimenUtil.dp2pxInt(30);
        textView.setPadding(px, px, px, px);
        textView.setTextSize(15);
        textView.setTextColor(0xff999999);
        textView.setBackgroundColor(0xffffffff);
        return new DiaryEmptyViewHolder(textView);
    }

    public void setActionListener(DiaryAdapter.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setUser(User user) {
        this.user = user;
        textView.setText(user != null ? "还没有经验哦，点这里发布第一条吧~" : "TA还没有发布经验~");
    }

    @Override
    public void onClick(View v) {
        if (user != null && actionListener != null) {
            actionListener.onWriteClick();
        }
    }
}
