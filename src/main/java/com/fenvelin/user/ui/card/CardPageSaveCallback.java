package com.fenvelin.user.ui.card;

import android.app.Activity;
import android.content.Intent;

import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.module.loader.ResultCallback;

/**
 * Returns the saved card to the editor: action 1 (reload every page) for a new page, 2 (redraw
 * this page) for an edited one.
 */
class CardPageSaveCallback implements ResultCallback<Card> {

	final CardPageActivity activity;

	CardPageSaveCallback(CardPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Card result) {
		activity.hideProgress();
		Intent data = new Intent();
		data.putExtra("action", activity.cardPage == null ? 1 : 2);
		data.putExtra("Card", result);
		data.putExtra("CardPage", activity.cardPage);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onFailure(Exception e) {
		activity.hideProgress();
		activity.showToast("保存失败");
	}
}
