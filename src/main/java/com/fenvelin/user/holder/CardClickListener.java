/*
 * Forwards a tap on a CardViewHolder tile to the holder's CardActionListener as an open request.
 */
package com.fenvelin.user.holder;

import android.view.View;

/**
 * A tap on the tile opens the card.
 */
class CardClickListener implements View.OnClickListener {

    final CardViewHolder holder;

    CardClickListener(CardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Taps before a listener or a card is set do nothing.
        if (holder.listener != null && holder.cardInfo != null) {
            holder.listener.onOpenCard(holder, holder.cardInfo);
        }
    }
}
