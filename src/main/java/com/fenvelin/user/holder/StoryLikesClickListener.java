package com.fenvelin.user.holder;

import android.view.View;

/**
 * Reports a tap on the like count of a StoryItemViewHolder to its callback.
 */
class StoryLikesClickListener implements View.OnClickListener {

    final StoryItemViewHolder holder;

    StoryLikesClickListener(StoryItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.eventInfo != null) {
            holder.listener.onDiaryClicked(holder, holder.eventInfo, DiaryListCallback.ACTION_LIKE);
        }
    }
}
