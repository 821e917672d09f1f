/*
 * Handles the result of loading the user's cards: it shows them and always stops the
 * pull-to-refresh spinner.
 */
package com.fenvelin.user.ui.card;

import android.widget.Toast;

import com.fenvelin.user.data.bean.CardInfo;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.List;

/**
 * Shows the loaded cards and stops the refresh spinner.
 */
class UserCardsCallback implements ResultCallback<List<CardInfo>> {

    final ECardFragment fragment;

    UserCardsCallback(ECardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<CardInfo> result) {
        // The result goes to the adapter unchecked, null included.
        fragment.adapter.setCards(result);
        stopRefreshing(fragment);
    }

    @Override
    public void onFailure(Exception e) {
        stopRefreshing(fragment);
        // A fragment that is no longer attached has no activity, so the toast is skipped then.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static and null-safe, so it can run before the refresh view exists.
     */
    static void stopRefreshing(ECardFragment fragment) {
        if (fragment.refresh != null) {
            fragment.refresh.setRefreshing(false);
        }
    }
}
