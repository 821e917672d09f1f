/*
 * Forwards a tap on a carousel page to the holder's listener, passing the page the holder is bound
 * to at that moment.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class PageItemClickListener implements View.OnClickListener {

    final EditCardActivity.PageViewHolder holder;

    PageItemClickListener(EditCardActivity.PageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Both fields are read at tap time, so a holder that is unbound or has no listener ignores
        // the tap.
        if (holder.listener != null && holder.page != null) {
            holder.listener.onPageClick(holder.page);
        }
    }
}
