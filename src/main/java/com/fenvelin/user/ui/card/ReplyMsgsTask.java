package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.CardReplyMsgs;
import com.fenvelin.user.data.request.ApiLoader;

import rx.Observable;

/**
 * Loads the reply counts of the user's cards.
 */
class ReplyMsgsTask extends ApiLoader<CardReplyMsgs> {

    final ReplyActivity activity;

    ReplyMsgsTask(ReplyActivity activity, Observable observable) {
        super(observable);
        this.activity = activity;
    }
}
