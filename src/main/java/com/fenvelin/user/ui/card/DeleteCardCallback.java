/*
 * Handles the result of deleting a card from the list: success drops the tile at the position
 * captured when the delete began, failure shows a toast only if the fragment still has an
 * activity.
 */
package com.fenvelin.user.ui.card;

import android.widget.Toast;

import com.fenvelin.user.module.loader.ResultCallback;

/**
 * Removes the deleted card's tile.
 */
class DeleteCardCallback implements ResultCallback<Object> {

    final ECardFragment fragment;
    final int position;

    DeleteCardCallback(ECardFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.adapter.removeCard(position);
    }

    @Override
    public void onFailure(Exception e) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
}
