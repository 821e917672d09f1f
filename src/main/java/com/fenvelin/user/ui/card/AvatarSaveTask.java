/*
 * Completes saving the host's avatar. The ApiRequest base runs the given observable, and both
 * outcomes hide the loading first.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.request.ApiRequest;

import rx.Observable;

/**
 * Once the server has the host's avatar, shows it.
 */
class AvatarSaveTask extends ApiRequest<Object> {

    final WordsActivity activity;
    final String imageId;

    AvatarSaveTask(WordsActivity activity, Observable observable, String imageId) {
        super(observable);
        this.activity = activity;
        this.imageId = imageId;
    }

    @Override
    protected void onSuccess(Object data) {
        super.onSuccess(data);
        activity.hideLoading();
        // The card takes the new image id only after the server confirms, so a failed save keeps
        // the old avatar.
        activity.card.setHead_img(imageId);
        WordsLayoutListener.showAvatar(activity);
    }

    @Override
    protected void onFailure(Exception e) {
        super.onFailure(e);
        activity.hideLoading();
        activity.showToast("保存头像失败");
    }
}
