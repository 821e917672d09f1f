/*
 * Validates and stores the couple's names and address on the screen's card info, then closes it
 * with an OK result.
 */
package com.fenvelin.user.ui.card;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/**
 * Saves the names and the address; both names are required.
 */
class SubmitClickListener implements View.OnClickListener {

	final EditInfoActivity activity;

	SubmitClickListener(EditInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Names are trimmed, so input made only of spaces counts as empty.
		String sirName = activity.editSirName.getText().toString().trim();
		String ladyName = activity.editLadyName.getText().toString().trim();
		// The groom's name is checked first; the first empty name shows its toast and stops, and
		// nothing is saved.
		if (TextUtils.isEmpty(sirName)) {
			activity.showToast("请输入新郎姓名");
			return;
		}
		if (TextUtils.isEmpty(ladyName)) {
			activity.showToast("请输入新娘姓名");
			return;
		}
		activity.cardInfo.setSirName(sirName);
		activity.cardInfo.setLadyName(ladyName);
		// The address is optional and may be stored as an empty string.
		activity.cardInfo.setWedAddr(activity.editAddress.getText().toString().trim());
		// No Intent is attached; the saved values stay in activity.cardInfo.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
