/*
 * Request whose callbacks run the base handling first, then fill the adapter with the returned
 * musics and the id passed in as musicId, or show a toast on failure.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.Music;
import com.fenvelin.user.data.request.ApiRequest;

import java.util.List;

import rx.Observable;

/**
 * Lists the musics with the card's current one selected.
 */
class MusicLoadTask extends ApiRequest<List<Music>> {

    final MusicActivity activity;

    MusicLoadTask(MusicActivity activity, Observable observable) {
        super(observable);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(List<Music> data) {
        super.onSuccess(data);
        activity.adapter.setMusics(data, activity.getIntent().getStringExtra("musicId"));
    }

    @Override
    protected void onFailure(Exception e) {
        super.onFailure(e);
        activity.showToast("加载失败");
    }
}
