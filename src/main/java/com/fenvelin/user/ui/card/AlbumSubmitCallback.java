package com.fenvelin.user.ui.card;

import com.fenvelin.user.module.loader.ResultCallback;

/**
 * The submitted pictures join the album and the screen goes back to browsing.
 */
class AlbumSubmitCallback implements ResultCallback<Object> {

	final AlbumActivity activity;

	AlbumSubmitCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		activity.setMode(2);
		activity.confirmPending();
	}

	@Override
	public void onFailure(Exception e) {
		activity.showToast("保存失败");
	}
}
