package com.fenvelin.user.holder.task;

import android.view.View;

/**
 * Hands a tap on the row's check view to the row's listener with the task it shows.
 */
class CheckClickListener implements View.OnClickListener {

    final TaskItemViewHolder holder;

    CheckClickListener(TaskItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.task != null) {
            holder.listener.onCheckClick(holder, holder.task);
        }
    }
}
