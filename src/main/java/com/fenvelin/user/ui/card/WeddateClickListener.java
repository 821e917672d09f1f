/*
 * Opens the wedding date dialog when the date field is tapped.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class WeddateClickListener implements View.OnClickListener {

	final EditInfoActivity activity;

	WeddateClickListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showWeddateDialog();
	}
}
