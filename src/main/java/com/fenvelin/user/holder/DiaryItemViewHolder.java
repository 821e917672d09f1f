/*
 * Binds one DiaryEvent into the diary views that BaseDiaryViewHolder provides, inflated from
 * layout_diary_item. The constructor wires every listener once. Each listener reads the current
 * event when it fires, so set can swap the event without rewiring. The getters below hand the
 * event's pictures, counts, place, label, text and like icon to the base class.
 */
package com.fenvelin.user.holder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenvelin.user.Holder;
import com.fenvelin.user.R;
import com.fenvelin.user.adapter.DiaryAdapter;
import com.fenvelin.user.data.bean.DiaryEvent;
import com.fenvelin.user.data.bean.DiaryPicture;

import java.util.List;

/**
 * One event of a diary timeline: text, pictures, location, likes and comments. Taps on the row,
 * the like and comment counts and each picture go to the adapter's ActionListener.
 */
public class DiaryItemViewHolder extends BaseDiaryViewHolder implements Holder {

    DiaryEvent event;
    DiaryAdapter.ActionListener actionListener;

    public DiaryItemViewHolder(View view) {
        // textLikes, textComments and imgLayout come from the base class and must already be bound
        // when super returns, since listeners are set on them right away.
        super(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before set stores an event are ignored, here and in the listeners below.
                if (actionListener != null && event != null) {
                    actionListener.onItemClick(DiaryItemViewHolder.this, event);
                }
            }
        });
        textLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && event != null) {
                    actionListener.onLikeClick(DiaryItemViewHolder.this, event);
                }
            }
        });
        textComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && event != null) {
                    actionListener.onCommentClick(DiaryItemViewHolder.this, event);
                }
            }
        });
        for (int i = 0; i < imgLayout.getChildCount(); i++) {
            // index is copied into a final local so that each picture's listener reports its own
            // slot: with three picture views, a tap on the third passes 2.
            final int index = i;
            imgLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null && event != null) {
                        actionListener.onPicClick(DiaryItemViewHolder.this, event, index);
                    }
                }
            });
        }
    }

    public static DiaryItemViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_diary_item, parent, false);
        return new DiaryItemViewHolder(view);
    }

    public void setActionListener(DiaryAdapter.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** The width the pictures are laid out in. */
    public void setWidth(int width) {
        setContainerWidth(width);
    }

    public void set(DiaryEvent event) {
        // Must happen before bindData, because the getters below read event without a null check.
        this.event = event;
        bindData(false);
    }

    @Override
    void bindViews(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    @Override
    List<DiaryPicture> getPictures() {
        return event.getPictures();
    }

    @Override
    String getLikesText() {
        return String.valueOf(event.getLikes());
    }

    @Override
    String getCommentsText() {
        return String.valueOf(event.getComments());
    }

    /** City and district; null (hidden) when the event has no place. */
    @Override
    String getLocationText() {
        // Only province and city are tested. An event with just a district gets null, and one with
        // a province but no city or district gets an empty string.
        if (event.getProvince() == null && event.getCity() == null) {
            return null;
        }
        // City "X" with no district shows "X"; a missing part adds nothing.
        return (event.getCity() == null ? "" : event.getCity()) + (event.getDistrict() == null ? "" : event.getDistrict());
    }

    @Override
    int getLabelVisibility() {
        // Only type 1 shows the label; every other type hides it and frees its space.
        return event.getType() == 1 ? View.VISIBLE : View.GONE;
    }

    @Override
    String getTextContent() {
        return event.getText();
    }

    /** The star once liked, the comment icon before, as the story rows show it. */
    @Override
    protected Drawable getLikeDrawable() {
        // A liked value of 1 picks likeIcon; any other value, 0 included, picks commentIcon.
        return event.getLiked() == 1 ? likeIcon : commentIcon;
    }
}
