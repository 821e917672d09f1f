/*
 * Shows one diary entry out of a list, with a switch button that steps through the list in place.
 * set(list) stores the entries and shows the first. The private set(index) records the index and
 * fills the cover, text, location and counts, avatar and nickname. The row click opens the entry
 * at that stored index.
 */
package com.fenvelin.user.holder;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryEventInfo;
import com.fenvelin.user.data.bean.DiaryPicture;
import com.fenvelin.user.ui.StoreViewActivity;
import com.fenvelin.user.util.ImgUrlFixer;
import com.fenvelin.user.util.SizedViews;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

import java.util.ArrayList;

public class HomeDiaryItemViewHolder extends BaseHolder {

    @Bind(R.id.img_cover) SimpleDraweeView imgCover;
    @Bind(R.id.text_text) TextView textText;
    @Bind(R.id.text_info) TextView textInfo;
    @Bind(R.id.btn_switch) Button btnSwitch;
    @Bind(R.id.text_nick_name) TextView textNickName;
    @Bind(R.id.img_avatar) SimpleDraweeView imgAvatar;

    ArrayList<DiaryEventInfo> data;
    int idx = 0;

    public HomeDiaryItemViewHolder(View itemView) {
        super(itemView);
        RoundDrawable drawable = new RoundDrawable();
        drawable.setFillColor(Color.WHITE);
        drawable.setRadius(DimenUtil.dp2px(2));
        itemView.setBackgroundDrawable(drawable);
        setStrokeButtonStyle(btnSwitch, Color.WHITE, getResources().getColor(R.color.colorPrimary));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    StoreViewActivity.open(v.getContext(), data.get(idx), 1);
                }
            }
        });
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs two or more entries, and the index wraps, so with three entries a tap at
                // index 2 goes to (2 + 1) % 3 = 0.
                if (data != null && data.size() >= 2) {
                    set((idx + 1) % data.size());
                }
            }
        });
    }

    /**
     * Every new list starts again at index 0; an empty list makes the data.get call in set(index)
     * throw.
     */
    public void set(ArrayList<DiaryEventInfo> data) {
        this.data = data;
        set(0);
    }

    private void set(int idx) {
        this.idx = idx;
        DiaryEventInfo info = data.get(idx);
        DiaryEvent event = info.getEvent();
        // Only the entry's first picture is used as the cover, so an event with no pictures throws
        // here.
        DiaryPicture diaryPicture = event.getPictures().get(0);
        // The URL is fixed to the cover view's size, so before the first layout it waits for the
        // next draw.
        final DiaryPicture bound = diaryPicture;
        SizedViews.whenSized(imgCover, new Runnable() {
            @Override
            public void run() {
                // The deferred load runs only if the entry now showing still has this same picture
                // object, so a late callback after a switch or a new list cannot overwrite a newer
                // cover.
                if (data.get(HomeDiaryItemViewHolder.this.idx).getEvent().getPictures().get(0) == bound)
                    imgCover.setImageURI(Uri.parse(ImgUrlFixer.fixAliImgUrl(bound.getFile(), imgCover.getWidth(), imgCover.getHeight())));
            }
        });
        textText.setText(event.getText());
        int likes = event.getLikes();
        int comments = event.getComments();
        String pos = "";
        // The prefix needs a province, but only city and district are printed, with null taken as
        // empty. City "A", district "B", 3 likes and 2 comments give "AB · 3个赞 · 2条评论".
        if (event.getProvince() != null) {
            pos = event.getCity() == null ? "" : event.getCity();
            pos += event.getDistrict() == null ? "" : event.getDistrict();
            pos += " · ";
        }
        textInfo.setText(pos + likes + "个赞 · " + comments + "条评论");
        imgAvatar.setImageURI(ImgUrlFixer.fixAliAvatarImgUri(info.getUser().getAvatar()));
        textNickName.setText(info.getUser().getNickName());
    }

}
