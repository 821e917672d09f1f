package com.fenvelin.user.holder;

import android.view.View;

/**
 * Reports a tap on a message row to its listener.
 */
class MessageItemClickListener implements View.OnClickListener {

    final MessageItemViewHolder holder;

    MessageItemClickListener(MessageItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.eventMsg != null) {
            holder.listener.onItemClick(holder, holder.eventMsg);
        }
    }
}
