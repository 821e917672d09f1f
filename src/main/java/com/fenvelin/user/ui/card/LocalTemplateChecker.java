package com.fenvelin.user.ui.card;

/**
 * Indexes the templates already on disk, and keeps the index (and the tiles) in step with the
 * downloads while the picker is open.
 */
class LocalTemplateChecker {

	final SelectTplActivity activity;

	LocalTemplateChecker(SelectTplActivity activity) {
		this.activity = activity;
	}

	void check(SelectTplActivity activity) {
		activity.tplStore.reload();
		activity.registerRecevier(new TplDownloadReceiver(activity));
	}
}
