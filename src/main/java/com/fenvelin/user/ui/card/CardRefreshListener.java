package com.fenvelin.user.ui.card;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvelin.user.manager.DataManager;

/**
 * Pull to refresh reloads the cards; with nobody logged in there is nothing to load.
 */
class CardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ECardFragment fragment;

    CardRefreshListener(ECardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (DataManager.getInstance().isLoggedIn()) {
            fragment.refreshCards();
        } else {
            fragment.refresh.setRefreshing(false);
        }
    }
}
