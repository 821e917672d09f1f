package com.fenvelin.user.holder;

import android.view.View;

/**
 * Reports a tap on the row of a StoryItemViewHolder to its callback.
 */
class StoryItemClickListener implements View.OnClickListener {

    final StoryItemViewHolder holder;

    StoryItemClickListener(StoryItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.eventInfo != null) {
            holder.listener.onDiaryClicked(holder, holder.eventInfo, DiaryListCallback.ACTION_ITEM);
        }
    }
}
