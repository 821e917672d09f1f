package com.fenvelin.user.holder.task;

import android.view.View;

/**
 * Hands a tap on the row's action view to the row's listener with the task it shows.
 */
class ActionClickListener implements View.OnClickListener {

    final TaskItemViewHolder holder;

    ActionClickListener(TaskItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.task != null) {
            holder.listener.onActionClick(holder, holder.task);
        }
    }
}
