package com.fenvelin.user.ui.card;

import java.util.List;

/**
 * Uploads the picked pictures once the screen is back.
 */
class AlbumUploadFinishCallback implements Runnable {

	final AlbumActivity activity;
	final List<String> pending;

	AlbumUploadFinishCallback(AlbumActivity activity, List<String> pending) {
		this.activity = activity;
		this.pending = pending;
	}

	@Override
	public void run() {
		activity.uploadImages(pending);
	}
}
