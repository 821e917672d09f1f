package com.fenvelin.user.holder;

import android.view.View;

/**
 * Reports a tap on a diary card to its listener.
 */
class ItemClickListener implements View.OnClickListener {

    final BestDiaryViewHolder holder;

    ItemClickListener(BestDiaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.eventInfo != null) {
            holder.listener.onEventClick(holder, holder.eventInfo);
        }
    }
}
