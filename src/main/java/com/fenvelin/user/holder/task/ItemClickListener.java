package com.fenvelin.user.holder.task;

import android.view.View;

/**
 * Hands a tap on the row to the row's listener with the task it shows.
 */
class ItemClickListener implements View.OnClickListener {

    final TaskItemViewHolder holder;

    ItemClickListener(TaskItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.task != null) {
            holder.listener.onItemClick(holder, holder.task);
        }
    }
}
