package com.fenvelin.user.ui.card;

import android.view.View;

/**
 * Builds the page's layers once the canvas has its size (right after that layout pass): an
 * existing page first reloads from the server, a new page starts from the picked photos.
 */
class FrameLayoutChangeListener implements View.OnLayoutChangeListener {

	final CardPageActivity activity;

	FrameLayoutChangeListener(CardPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int width = right - left;
		int height = bottom - top;
		if (width <= 0 || height <= 0 || activity.layerView != null) {
			return;
		}
		v.removeOnLayoutChangeListener(this);
		activity.canvasWidth = width;
		activity.canvasHeight = height;
		// The layers go in after this layout pass: a view added during it would not be laid out.
		activity.post(() -> {
			if (activity.cardPage != null) {
				activity.loadCardPage();
			} else {
				activity.setupLayers(width, height);
				activity.prepareImages();
			}
		});
	}
}
