/*
 * One object serves as the delete button's handler, the confirm dialog's handler and the request
 * callback, so the steps run in that order against the page the activity holds.
 */
package com.fenvelin.user.ui.card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Card;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.module.loader.ResultCallback;

/**
 * Deletes the page after a confirmation and returns the card without it (action 3). A page not
 * saved yet is just left.
 */
class DeleteClickListener implements View.OnClickListener, DialogInterface.OnClickListener, ResultCallback<Card> {

	final CardPageActivity activity;

	DeleteClickListener(CardPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A page that was never saved has nothing on the server, so the screen just closes without
		// a result.
		if (activity.cardPage == null) {
			activity.finish();
			return;
		}
		activity.showConfirmDialog("确定删除这一页?", "取消", "删除", this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button sends the request; cancel does nothing.
		if (which != DialogInterface.BUTTON_POSITIVE) {
			return;
		}
		ApiRequest<Card> request = new ApiRequest<>(Server.cardApi.delpage(activity.cardPage.getId()));
		request.setCallback(this);
		request.execute();
	}

	@Override
	public void onSuccess(Card result) {
		Intent data = new Intent();
		data.putExtra("action", 3);
		data.putExtra("Card", result);
		data.putExtra("CardPage", activity.cardPage);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@Override
	public void onFailure(Exception e) {
		activity.showToast("删除失败");
	}
}
