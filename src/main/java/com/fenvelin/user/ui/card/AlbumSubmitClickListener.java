/*
 * Passes the click straight to the activity's submit, where all the submit work is done.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class AlbumSubmitClickListener implements View.OnClickListener {

	final AlbumActivity activity;

	AlbumSubmitClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
