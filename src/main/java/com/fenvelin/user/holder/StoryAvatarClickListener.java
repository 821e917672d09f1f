package com.fenvelin.user.holder;

import android.view.View;

/**
 * Reports a tap on the avatar of a StoryItemViewHolder to its callback.
 */
class StoryAvatarClickListener implements View.OnClickListener {

    final StoryItemViewHolder holder;

    StoryAvatarClickListener(StoryItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.eventInfo != null) {
            holder.listener.onDiaryClicked(holder, holder.eventInfo, DiaryListCallback.ACTION_AVATAR);
        }
    }
}
