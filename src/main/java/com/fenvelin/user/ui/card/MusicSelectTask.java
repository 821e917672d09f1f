/*
 * Request carrying the chosen music id; after the base handling, success hands that id back
 * through finishWithResult, so the screen closes only once the server call succeeds, and a failure
 * keeps it open with a toast.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.request.ApiRequest;

import rx.Observable;

/**
 * Once the server has the card's music, returns it to the editor.
 */
class MusicSelectTask extends ApiRequest<Object> {

    final MusicActivity activity;
    final String musicId;

    MusicSelectTask(MusicActivity activity, Observable observable, String musicId) {
        super(observable);
        this.activity = activity;
        this.musicId = musicId;
    }

    @Override
    protected void onSuccess(Object data) {
        super.onSuccess(data);
        activity.finishWithResult(musicId);
    }

    @Override
    protected void onFailure(Exception e) {
        super.onFailure(e);
        activity.showToast("设置音乐失败");
    }
}
