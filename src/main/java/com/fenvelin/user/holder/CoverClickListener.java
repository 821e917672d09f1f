package com.fenvelin.user.holder;

import android.view.View;

/**
 * A tap on the tile's corner icon asks to delete the card.
 */
class CoverClickListener implements View.OnClickListener {

    final CardViewHolder holder;

    CoverClickListener(CardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.cardInfo != null) {
            holder.listener.onDeleteCard(holder, holder.cardInfo);
        }
    }
}
