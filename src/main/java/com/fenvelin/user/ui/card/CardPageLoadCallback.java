package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.CardPage;
import com.fenvelin.user.module.loader.ResultCallback;

/**
 * Takes the page as the server has it (the one passed in when the fetch fails), then builds its
 * layers and loads its photos.
 */
class CardPageLoadCallback implements ResultCallback<CardPage> {

	final CardPageActivity activity;

	CardPageLoadCallback(CardPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CardPage result) {
		if (result != null) {
			activity.cardPage = result;
		}
		show();
	}

	@Override
	public void onFailure(Exception e) {
		show();
	}

	private void show() {
		if (activity.isFinishing() || activity.layerView != null) {
			return;
		}
		activity.setupLayers(activity.canvasWidth, activity.canvasHeight);
		activity.prepareImages();
	}
}
