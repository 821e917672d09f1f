/*
 * Result of fetching one card: a non-null card opens the editor and a failure shows a toast, both
 * only while the fragment is attached to an activity.
 */
package com.fenvelin.user.ui.card;

import android.widget.Toast;

import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.module.loader.ResultCallback;

/**
 * Opens the editor on the card fetched from the server.
 */
class LoadCardCallback implements ResultCallback<Card> {

    final ECardFragment fragment;

    LoadCardCallback(ECardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Card card) {
        if (card != null && fragment.getActivity() != null) {
            fragment.openEditor(card);
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
