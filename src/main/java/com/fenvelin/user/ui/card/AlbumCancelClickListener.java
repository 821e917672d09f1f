package com.fenvelin.user.ui.card;

import android.view.View;

/**
 * Leaves editing; pictures not submitted are dropped from the grid.
 */
class AlbumCancelClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	AlbumCancelClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.pendingImages.clear();
		activity.setMode(2);
		activity.adapter.refresh();
	}
}
