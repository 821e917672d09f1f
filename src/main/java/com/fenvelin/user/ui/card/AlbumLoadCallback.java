/*
 * Replaces the grid's album pictures with the loaded list and redraws, while pending pictures
 * stay. A null result empties the album part. A failure leaves the grid unchanged and shows a
 * toast.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.AlbumImage;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
class AlbumLoadCallback implements ResultCallback {

	final AlbumActivity activity;

	AlbumLoadCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		activity.adapter.albumImages.clear();
		if (result != null) {
			activity.adapter.albumImages.addAll((List<AlbumImage>) result);
		}
		activity.adapter.refresh();
	}

	@Override
	public void onFailure(Exception e) {
		activity.showToast("加载失败");
	}
}
