package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.data.request.ApiLoader;

import java.util.List;

/**
 * Puts the reloaded cards in the list and stops the spinner. The loader hands over the list of
 * the reply.
 */
@SuppressWarnings("rawtypes")
class CardListLoadListener implements ApiLoader.LoaderListener {

    final ECardFragment fragment;

    CardListLoadListener(ECardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoaded(Object data) {
        fragment.adapter.setCards((List<CardInfo>) data);
        UserCardsCallback.stopRefreshing(fragment);
    }
}
