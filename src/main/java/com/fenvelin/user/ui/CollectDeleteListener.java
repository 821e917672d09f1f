/*
 * One instance serves a single favorite. confirm shows a two-button dialog with this object as its
 * click handler, the positive button sends the delete request with this object as its callback,
 * and the result either refreshes the activity's current loader or shows the error message.
 */
package com.fenvelin.user.ui;

import android.content.DialogInterface;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.module.loader.ResultCallback;

/**
 * Removing one favorite after a long press: asks first, then deletes it on the server and reloads
 * the list shown.
 */
class CollectDeleteListener implements DialogInterface.OnClickListener, ResultCallback<Void> {
    final CollectActivity activity;
    final String collectionId;

    CollectDeleteListener(CollectActivity activity, String collectionId) {
        this.activity = activity;
        this.collectionId = collectionId;
    }

    void confirm() {
        activity.showConfirmDialog("确定取消收藏吗？", "取消", "确定", this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button deletes; any other button does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ApiRequest<Void> request = new ApiRequest<>(Server.collectApi.delete(collectionId));
            request.setCallback(this);
            request.execute();
        }
    }

    @Override
    public void onSuccess(Void result) {
        activity.currentLoader.refresh();
    }

    @Override
    public void onFailure(Exception e) {
        activity.showMessage(ApiException.messageOf(e));
    }
}
