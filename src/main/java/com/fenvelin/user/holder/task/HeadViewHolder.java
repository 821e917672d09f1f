/*
 * Header row showing three counts, each paired with a fixed label. The constructor binds the
 * views, sets the three labels and puts a click listener on each label's parent container, and
 * each setCount method writes a number into the matching number field. Each click listener
 * receives this holder, and the listener field is only assigned through setListener.
 */
package com.fenvelin.user.holder.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvelin.user.R;

import fenvelin.app.base.BaseStubView;

public class HeadViewHolder extends BaseStubView {
    @Bind(R.id.textNumber1)
    TextView textNumber1;
    @Bind(R.id.textType1)
    TextView textType1;
    @Bind(R.id.textNumber2)
    TextView textNumber2;
    @Bind(R.id.textType2)
    TextView textType2;
    @Bind(R.id.textNumber3)
    TextView textNumber3;
    @Bind(R.id.textType3)
    TextView textType3;

    TaskListener listener;

    public HeadViewHolder(View view) {
        super(view);
        // This must run before the lines below, because they dereference the bound fields.
        ButterKnife.bind(this, view);

        textType1.setText("已完成");
        textType2.setText("未完成");
        textType3.setText("逾期");

        ((ViewGroup) textType1.getParent()).setOnClickListener(new CompletedClickListener(this));
        ((ViewGroup) textType2.getParent()).setOnClickListener(new IncompleteClickListener(this));
        ((ViewGroup) textType3.getParent()).setOnClickListener(new OverdueClickListener(this));
    }

    public static HeadViewHolder create(ViewGroup parent) {
        return new HeadViewHolder(inflate(R.layout.view_task_head, parent));
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * String.valueOf is needed because TextView.setText(int) would treat the count as a string
     * resource id.
     */
    public void setCompletedCount(int count) {
        textNumber1.setText(String.valueOf(count));
    }

    public void setIncompleteCount(int count) {
        textNumber2.setText(String.valueOf(count));
    }

    public void setOverdueCount(int count) {
        textNumber3.setText(String.valueOf(count));
    }
}
