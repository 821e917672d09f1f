/*
 * Reports a batch upload back to the album screen. Each finished file advances the progress text,
 * a failed file hides the progress and shows a toast, and done passes the finished map to
 * saveAlbum.
 */
package com.fenvelin.user.ui.card;

import java.util.Map;

/**
 * Shows the upload's progress and saves the uploaded pictures to the album.
 */
class AlbumUploadCallback implements MyBatchUploader.MyBatchUpCompleteHander {

	final AlbumActivity activity;

	AlbumUploadCallback(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void faild(String filePath) {
		activity.hideProgress();
		activity.showToast("上传图片失败");
	}

	@Override
	public void complete(String filePath, String key, int completes, int totals) {
		// completes counts finished files, so the next file is completes + 1. After 1 of 3 the
		// text shows 2/3, and after the last file it does not change.
		if (completes < totals) {
			activity.showMessage("正在上传图片" + (completes + 1) + "/" + totals);
		}
	}

	@Override
	public void done(Map<String, String> completes) {
		activity.saveAlbum(completes);
	}
}
