/*
 * Shows one comment of a diary event in a row that create() builds in code and hands, view by
 * view, to the constructor. bind keeps the comment and fills in the avatar (with a default
 * picture), the nick name, a relative time from DaysBetween and the text. The row and the avatar
 * share one click handler. It tells the CommentListener set through setActionListener which of the
 * two was tapped and passes the bound comment.
 */
package com.fenvelin.user.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.EevntComment;
import com.fenvelin.user.util.DaysBetween;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.emojicon.EmojiconTextView;
import fenvelin.toolkit.DimenUtil;

/**
 * One comment of a diary event, built in code: avatar, nick name and time, and the text, which
 * starts with "回复 name：" when it answers another comment.
 */
public class CommentItemViewHolder extends BaseHolder implements View.OnClickListener {

    final ImageView imgAvatar;
    final TextView textName;
    final TextView textTime;
    final EmojiconTextView textContent;
    EevntComment comment;
    CommentListener actionListener;

    CommentItemViewHolder(LinearLayout view, ImageView imgAvatar, TextView textName, TextView textTime,
                          EmojiconTextView textContent) {
        super(view);
        this.imgAvatar = imgAvatar;
        this.textName = textName;
        this.textTime = textTime;
        this.textContent = textContent;
        view.setOnClickListener(this);
        // Both the row and the avatar use this holder as their listener; onClick tells them apart
        // by the view it receives.
        imgAvatar.setOnClickListener(this);
    }

    public static CommentItemViewHolder create(ViewGroup parent) {
        Context context = parent.getContext();
        int px = DimenUtil.dp2pxInt(15);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setBackgroundColor(0xffffffff);
        // Top and bottom padding is half the side padding, rounded down: at a density of 3, sides
        // get 45 px and top and bottom 22 px.
        row.setPadding(px, px / 2, px, px / 2);
        ImageView avatar = new ImageView(context);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(avatar, new LinearLayout.LayoutParams(DimenUtil.dp2pxInt(36), DimenUtil.dp2pxInt(36)));
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(px / 2, 0, 0, 0);
        // Width 0 with weight 1 gives the name, time and text column all the width left beside the
        // 36 dp avatar.
        row.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView name = new TextView(context);
        name.setTextColor(0xff666666);
        body.addView(name);
        TextView time = new TextView(context);
        time.setTextSize(11);
        time.setTextColor(0xffb2b2b2);
        body.addView(time);
        EmojiconTextView content = new EmojiconTextView(context);
        content.setTextColor(0xff333333);
        body.addView(content);
        return new CommentItemViewHolder(row, avatar, name, time, content);
    }

    public void setActionListener(CommentListener actionListener) {
        this.actionListener = actionListener;
    }

    public void bind(EevntComment comment) {
        this.comment = comment;
        // The same default avatar picture shows while the image loads and if it fails.
        Glide.with(getContext()).load(ImageUrls.avatarUrl(comment.getAvatar()))
                .placeholder(R.mipmap.grzxmrtx2).error(R.mipmap.grzxmrtx2).into(imgAvatar);
        textName.setText(comment.getNickName());
        // DaysBetween turns the comment's creation time into the text shown.
        textTime.setText(new DaysBetween(comment.getCtime()).getText());
        String reply = comment.getReply();
        // A reply to "A" with text "hi" shows "回复 A：hi"; a null or empty reply shows the text
        // alone.
        textContent.setText(reply == null || reply.isEmpty() ? comment.getText() : "回复 " + reply + "：" + comment.getText());
    }

    @Override
    public void onClick(View v) {
        // Taps before bind or without a listener are ignored.
        if (actionListener == null || comment == null) {
            return;
        }
        // A tap on the avatar reaches only its own listener, so it goes to onAvatarClick; taps
        // anywhere else on the row go to onItemClick.
        if (v == imgAvatar) {
            actionListener.onAvatarClick(this, comment);
        } else {
            actionListener.onItemClick(this, comment);
        }
    }
}
