package com.fenvelin.user.ui.card;

import android.view.View;

/**
 * Sizes the four columns once the grid has a width, then loads the album.
 */
class AlbumImageLayoutListener implements View.OnLayoutChangeListener {

	final AlbumActivity activity;

	AlbumImageLayoutListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int width = right - left;
		if (width <= 0 || activity.adapter.itemSize > 0) {
			return;
		}
		activity.adapter.itemSize = width / 4;
		activity.loadAlbum();
	}
}
