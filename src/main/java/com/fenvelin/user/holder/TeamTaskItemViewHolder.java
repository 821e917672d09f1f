/*
 * Shows a team task row with a name, a description, and a status icon and time label chosen from
 * the task's complete and delay flags, above a one-pixel bottom border.
 */
package com.fenvelin.user.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.WedTask;

import fenvelin.uikit.RectDrawable;

import java.text.SimpleDateFormat;

public class TeamTaskItemViewHolder extends BaseHolder {
    @Bind(R.id.img_state)
    ImageView imgState;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_desc)
    TextView textDesc;
    @Bind(R.id.text_time)
    TextView textTime;
    /**
     * The pattern appends a literal suffix after the date, since SimpleDateFormat copies
     * non-ASCII-letter characters as text. This single static formatter is shared by every holder.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd前完成");

    public TeamTaskItemViewHolder(View view) {
        super(view);
        // A 1 pixel bottom border; each holder gets its own drawable with the same stroke.
        RectDrawable background = new RectDrawable();
        background.setStrokeBottom(1, 0xffDDDDDD);
        view.setBackgroundDrawable(background);
    }

    public static TeamTaskItemViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_teamtask_item, parent, false);
        return new TeamTaskItemViewHolder(view);
    }

    public void bind(WedTask task) {
        textName.setText( task.getTaskName());
        textDesc.setText( task.getTaskDesc());
        // Only completed tasks skip the end time.
        if(task.isComplete()) {
            textTime.setText("已完成");
            textTime.setTextColor(0xFF2FD1A0);
            imgState.setImageResource(R.mipmap.ic_state_done);
        }else if(task.isDelay()) {
            textTime.setText(sdf.format(task.getEndDate()));
            imgState.setImageResource(R.mipmap.ic_state_time);
            // The color is set in every branch because a recycled holder may still carry the green
            // from a completed task.
            textTime.setTextColor(-5066062);
        }else {
            textTime.setText(sdf.format(task.getEndDate()));
            // Delayed and in-progress tasks show the same text and color and differ only in this
            // icon.
            imgState.setImageResource(R.mipmap.ic_ing);
            textTime.setTextColor(-5066062);
        }
    }



}
