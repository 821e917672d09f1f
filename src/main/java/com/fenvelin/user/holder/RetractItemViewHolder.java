/*
 * Shows one team entry's task progress: avatar, shop name, next task, and a completed/total count
 * drawn over a wave background whose fill follows that ratio. create inflates the row, and set
 * fills it from a WedTeamInfo and keeps it for getData. Taps on the row go to the ActionListener.
 */
package com.fenvelin.user.holder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.TeamJobSnapshot;
import com.fenvelin.user.data.bean.WedTeamInfo;
import com.fenvelin.user.util.ImgUrlFixer;
import com.fenvelin.user.widget.WaveDrawable;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

public class RetractItemViewHolder extends BaseHolder {

    @Bind(R.id.img_avatar) SimpleDraweeView imgAvatar;
    @Bind(R.id.text_name) TextView textName;
    @Bind(R.id.text_task) TextView textTask;
    @Bind(R.id.text_state) TextView textState;
    WedTeamInfo data;
    WaveDrawable waveDrawable;
    ActionListener actionListener;

    public RetractItemViewHolder(View itemView) {
        super(itemView);
        // Binding happens here, before the lines below use textState and the other fields.
        ButterKnife.bind(this, itemView);
        // Each item gets its own background, so rows of different heights draw their own bounds.
        RoundDrawable background = new RoundDrawable();
        background.setFillColor(Color.WHITE);
        background.setRadius(DimenUtil.dp2px(4));
        itemView.setBackgroundDrawable(background);
        // Each row has its own wave drawable with a dark base colour and two coloured waves, so
        // each row's progress is drawn on its own.
        waveDrawable = new WaveDrawable();
        waveDrawable.setColor(0xFF525367);
        waveDrawable.addWave(newWave(0xFF409284));
        waveDrawable.addWave(newWave(0xFF32DEAA));
        textState.setBackgroundDrawable(waveDrawable);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setActionListener must be called before the row
                // can be tapped.
                actionListener.onItemClick(RetractItemViewHolder.this);
            }
        });
    }

    public static RetractItemViewHolder create(ViewGroup container) {
        Context context = container.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.layout_retract_item, container, false);
        return new RetractItemViewHolder(v);
    }

    WaveDrawable.Wave newWave(int color) {
        WaveDrawable.Wave wave = new WaveDrawable.Wave(color, DimenUtil.dp2pxInt(60), DimenUtil.dp2px(4));
        // The speed falls between 1000 and 1199, since Math.random() stays below 1 and the cast
        // truncates, so the two waves move at slightly different speeds.
        wave.setSpeed((int) (1000 + Math.random() * 200));
        return wave;
    }

    public void set(WedTeamInfo data) {
        this.data = data;
        imgAvatar.setImageURI(Uri.parse(ImgUrlFixer.fixAliAvatarImgUrl(data.getAvator())));
        textName.setText(data.getShopName());
        TeamJobSnapshot vo = data.getTaskStatusVO();
        textTask.setText(vo.getComingTaskName());
        textState.setText(vo.getCompleteTaskNum() + "/" + vo.getAllTaskNum());
        // With no tasks the ratio would be a float division by zero, so a small fixed fill of 0.1
        // is shown instead.
        if (vo.getAllTaskNum() == 0) {
            waveDrawable.setProgress(0.1f);
        } else {
            // Three of four tasks done shows "3/4" and a progress of 0.75.
            waveDrawable.setProgress(1.0f * vo.getCompleteTaskNum() / vo.getAllTaskNum());
        }
    }

    public WedTeamInfo getData() {
        return data;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public abstract static class ActionListener {

        /**
         * The empty default body lets subclasses override only the callback they need.
         */
        public void onItemClick(RetractItemViewHolder holder) {}

    }

}
