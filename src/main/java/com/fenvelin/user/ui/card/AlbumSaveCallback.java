/*
 * Finishes the save step of an upload. On success the progress is hidden, the given pictures join
 * the pending list, and the grid redraws. On failure the progress is hidden, a toast is shown, and
 * the pending list is left as it was.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.AlbumImage;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.List;

/**
 * The saved pictures wait in the grid until the album is submitted.
 */
class AlbumSaveCallback implements ResultCallback<Object> {

	final AlbumActivity activity;
	final List<AlbumImage> images;

	AlbumSaveCallback(AlbumActivity activity, List<AlbumImage> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public void onSuccess(Object result) {
		activity.hideProgress();
		activity.adapter.pendingImages.addAll(images);
		activity.adapter.refresh();
	}

	@Override
	public void onFailure(Exception e) {
		activity.hideProgress();
		activity.showToast("保存图片失败");
	}
}
