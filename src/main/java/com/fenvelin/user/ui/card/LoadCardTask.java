package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.Card;

/**
 * Indexes the templates on disk and keeps the opened card locally.
 */
class LoadCardTask implements Runnable {

    final EditCardActivity activity;
    final Card card;

    LoadCardTask(EditCardActivity activity, Card card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void run() {
        activity.templateManager.reload();
        if (card != null) {
            activity.saveCard(card);
        }
        activity.cardEditor.refreshPages();
    }
}
