/*
 * Handles the answer to a card preview request by opening the first returned address in the in-app
 * web page.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.module.loader.ResultCallback;
import com.fenvelin.user.ui.H5Activity;

import java.util.List;

/**
 * Opens the card's page built by the server.
 */
class PreviewCallback implements ResultCallback<List<String>> {

    final EditCardActivity activity;

    PreviewCallback(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> result) {
        // A null or empty list and a failed request both end in the same toast, so either way the
        // user gets one message.
        if (result == null || result.isEmpty()) {
            activity.showToast("预览失败");
            return;
        }
        H5Activity.start(activity, result.get(0));
    }

    @Override
    public void onFailure(Exception e) {
        activity.showToast("预览失败");
    }
}
