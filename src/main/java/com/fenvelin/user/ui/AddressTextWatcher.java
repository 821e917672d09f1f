/*
 * Reacts only after an edit. With the address field focused and non-blank text, it searches places
 * for the trimmed text; otherwise it hides the suggestion list.
 */
package com.fenvelin.user.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Searches places for the address while the user types it.
 */
class AddressTextWatcher implements TextWatcher {

	final MapLocateActivity activity;

	AddressTextWatcher(MapLocateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Text changed while the field is unfocused, or input of only spaces, hides the list
		// instead of searching.
		if (!activity.editAddr.hasFocus() || TextUtils.isEmpty(s.toString().trim())) {
			activity.hideList();
			return;
		}
		activity.searchPoi(s.toString().trim());
	}
}
