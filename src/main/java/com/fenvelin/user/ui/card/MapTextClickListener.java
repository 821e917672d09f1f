package com.fenvelin.user.ui.card;

import android.view.View;

/**
 * Opens the location picker; its result (request 99) carries "address" and "LatLng".
 */
class MapTextClickListener implements View.OnClickListener {

	final EditInfoActivity activity;

	MapTextClickListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		openPicker(activity);
	}

	static void openPicker(EditInfoActivity activity) {
		activity.launchForResult(LocationActivity.class, 99, null);
	}
}
