/*
 * Builds the card-list request for whichever user is logged in at the moment the loader is
 * constructed, reading the login record from the shared data manager.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.api.Apis;
import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.manager.DataManager;

/**
 * Loads the logged-in user's cards.
 */
class CardListLoader extends ApiLoader<CardInfo> {

    CardListLoader(ECardFragment fragment) {
        super(Apis.service.listCards(userId(), 0));
    }

    private static String userId() {
        LoginInfo info = DataManager.getInstance().get("LoginInfo", LoginInfo.class);
        // Gives null rather than failing when no login record or no user is stored.
        return info == null || info.getUser() == null ? null : info.getUser().getUserId();
    }
}
