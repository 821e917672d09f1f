/*
 * Heads a diary timeline with the owner's cover, avatar, nick name and wedding date, in views that
 * create() builds in code and hands to the constructor. bind fills those views from a DiaryUser
 * and keeps it for the cover's click handler. That handler passes the user to the adapter's
 * ActionListener, or null if no non-null user has been bound yet. The info column is pushed down
 * by a top margin so that it overlaps the lower part of the cover.
 */
package com.fenvelin.user.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.DiaryAdapter;
import com.fenvelin.user.data.bean.DiaryUser;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.toolkit.DimenUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Head of a diary timeline, built in code: the cover picture, the avatar, the nick name and the
 * wedding date. A tap on the cover goes to onDiaryImageClick (the owner changes it there).
 */
public class DiaryUserViewHolder extends BaseHolder {

    final ImageView imgCover;
    final ImageView imgAvatar;
    final TextView textName;
    final TextView textWedDate;
    DiaryUser user;
    DiaryAdapter.ActionListener actionListener;

    DiaryUserViewHolder(FrameLayout view, ImageView imgCover, ImageView imgAvatar, TextView textName, TextView textWedDate) {
        super(view);
        this.imgCover = imgCover;
        this.imgAvatar = imgAvatar;
        this.textName = textName;
        this.textWedDate = textWedDate;
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the listener is checked, so onDiaryImageClick can receive a null user if
                // the cover is tapped before a user is bound.
                if (actionListener != null) {
                    actionListener.onDiaryImageClick(DiaryUserViewHolder.this, user);
                }
            }
        });
    }

    public static DiaryUserViewHolder create(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This color fills the cover area while the picture loads and when there is none.
        cover.setBackgroundColor(0xffd8c3a5);
        // The cover is 220 dp tall and spans the full width.
        root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2pxInt(220)));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 150 dp top margin under a 220 dp cover puts the 70 dp avatar exactly over the cover's
        // bottom 70 dp, with the name and date below the cover.
        infoParams.topMargin = DimenUtil.dp2pxInt(150);
        root.addView(info, infoParams);
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        info.addView(avatar, new LinearLayout.LayoutParams(DimenUtil.dp2pxInt(70), DimenUtil.dp2pxInt(70)));
        TextView name = new TextView(context);
        name.setTextSize(16);
        name.setTextColor(0xff333333);
        info.addView(name);
        TextView wedDate = new TextView(context);
        wedDate.setTextSize(12);
        wedDate.setTextColor(0xffb2b2b2);
        info.addView(wedDate);
        return new DiaryUserViewHolder(root, cover, avatar, name, wedDate);
    }

    public void setActionListener(DiaryAdapter.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** A null user (a rebind with nothing new) keeps what is shown. */
    public void bind(DiaryUser user) {
        if (user == null) {
            return;
        }
        // Kept so the cover's click handler passes the user now shown.
        this.user = user;
        // The cover path goes through fullUrl, while the avatar uses avatarUrl and falls back to
        // the default avatar picture.
        Glide.with(getContext()).load(ImageUrls.fullUrl(user.getCover())).into(imgCover);
        Glide.with(getContext()).load(ImageUrls.avatarUrl(user.getAvatar()))
                .placeholder(R.mipmap.grzxmrtx2).error(R.mipmap.grzxmrtx2).into(imgAvatar);
        textName.setText(user.getNickName());
        // A missing wedding date shows "暂未设置婚期"; otherwise the text is "婚期 " and the date as
        // yyyy.MM.dd.
        textWedDate.setText(user.getWedDate() == null ? "暂未设置婚期"
                : "婚期 " + new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(user.getWedDate()));
    }
}
