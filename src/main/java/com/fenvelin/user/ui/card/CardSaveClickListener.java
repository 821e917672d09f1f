/*
 * Starts saving the page by uploading its rendered cover, but only once the layers have been
 * built.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class CardSaveClickListener implements View.OnClickListener {

	final CardPageActivity activity;

	CardSaveClickListener(CardPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.layerView != null) {
			activity.uploadCover();
		}
	}
}
