/*
 * Shows one liker's avatar as a fixed-size square in a RecyclerView row and opens that user's
 * diary screen when tapped. bind stores the Like, and the click listener set up once in the
 * constructor reads it later.
 */
package com.fenvelin.user.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.BaseActivity;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.Like;
import com.fenvelin.user.ui.WedDiaryActivity;
import com.fenvelin.user.util.ImgUrlFixer;

import fenvelin.toolkit.DimenUtil;

public class StoryLikeViewHolder extends BaseHolder {

    SimpleDraweeView avatar;
    Like like;

    public StoryLikeViewHolder(View view) {
        super(view);
        // The inflated root itself must be a SimpleDraweeView, or this cast throws
        // ClassCastException.
        avatar = (SimpleDraweeView) view;
        int size = DimenUtil.dp2pxInt(40);
        // Replaces the inflated layout params with a 40dp square and a 10dp left gap between
        // avatars.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(size, size);
        layoutParams.leftMargin = DimenUtil.dp2pxInt(10);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first bind do nothing, and later taps use the most recently
                // bound like.
                if(like!=null) {
                    String userId = like.getUserId();
                    // The holder's context must be a BaseActivity for this cast to succeed.
                    WedDiaryActivity.open(userId, (BaseActivity) v.getContext());
                }
            }
        });
    }

    public static StoryLikeViewHolder create(ViewGroup parent) {
        return new StoryLikeViewHolder(inflate(R.layout.view_avatar, parent));
    }

    public void bind(Like like) {
        this.like = like;
        // like must be non-null, and its avatar string passes through ImgUrlFixer before it
        // reaches the image view.
        avatar.setImageURI(ImgUrlFixer.fixAliAvatarImgUri(like.getAvatar()));
    }

}
