/*
 * Dialog button handler that goes on to share the card it was built with, whatever button was
 * pressed, since the button id is not checked.
 */
package com.fenvelin.user.ui.card;

import android.content.DialogInterface;

import com.fenvelin.user.data.bean.Card;

/**
 * Shares the card without music.
 */
class ContinueShareListener implements DialogInterface.OnClickListener {

    final EditCardActivity activity;
    final Card card;

    ContinueShareListener(EditCardActivity activity, Card card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.shareCard(card);
    }
}
