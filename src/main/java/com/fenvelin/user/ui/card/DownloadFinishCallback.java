/*
 * Once run, continues by having the activity load the layer images.
 */
package com.fenvelin.user.ui.card;

class DownloadFinishCallback implements Runnable {

	final CardPageActivity activity;

	DownloadFinishCallback(CardPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadLayerImages();
	}
}
