/*
 * Closes the card page screen when its back control is tapped.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {

	final CardPageActivity activity;

	ReturnClickListener(CardPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
