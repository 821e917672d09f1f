/*
 * Forwards a confirmed card deletion to the fragment with the position and card info captured when
 * the alert was built; any button other than the positive one does nothing.
 */
package com.fenvelin.user.ui.card;

import android.content.DialogInterface;

import com.fenvelin.user.data.bean.CardInfo;

/**
 * Confirming the alert deletes the card at its position.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ECardFragment fragment;
    final int position;
    final CardInfo info;

    DeleteConfirmListener(ECardFragment fragment, int position, CardInfo info) {
        this.fragment = fragment;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.deleteCard(position, info);
        }
    }
}
