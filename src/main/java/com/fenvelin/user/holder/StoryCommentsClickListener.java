package com.fenvelin.user.holder;

import android.view.View;

/**
 * Reports a tap on the comment count of a StoryItemViewHolder to its callback.
 */
class StoryCommentsClickListener implements View.OnClickListener {

    final StoryItemViewHolder holder;

    StoryCommentsClickListener(StoryItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.eventInfo != null) {
            holder.listener.onDiaryClicked(holder, holder.eventInfo, DiaryListCallback.ACTION_COMMENT);
        }
    }
}
