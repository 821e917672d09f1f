package com.fenvelin.user.ui.card;

/**
 * First load of the template list once the screen is up.
 */
class RefreshCallback implements Runnable {

	final SelectTplActivity activity;

	RefreshCallback(SelectTplActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPager();
	}
}
