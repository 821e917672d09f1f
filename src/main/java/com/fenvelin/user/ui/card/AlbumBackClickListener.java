/*
 * Finishes the album activity on click. Nothing is saved here first.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	AlbumBackClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
