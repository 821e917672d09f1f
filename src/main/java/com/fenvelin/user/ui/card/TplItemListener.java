package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.Templete;
import com.fenvelin.user.ui.H5Activity;
import com.fenvelin.user.ui.card.bean.TempleteWrap;

/**
 * What a template tile's buttons do: preview the demo page; for a locked template share the app
 * (which unlocks it), otherwise download it, or use it once it is unpacked.
 */
class TplItemListener {

	final SelectTplActivity activity;

	TplItemListener(SelectTplActivity activity) {
		this.activity = activity;
	}

	void onPreview(TempleteWrap wrap) {
		H5Activity.start(activity, wrap.templete.getDemo_addr());
	}

	void onAction(SelectTplActivity.TplViewHolder holder, TempleteWrap wrap) {
		Templete templete = wrap.templete;
		if (templete.getLock_status() == 0) {
			activity.shareApp();
			return;
		}
		switch (wrap.state) {
			case TempleteWrap.state_done:
				FirstPageActivity.start(activity, wrap);
				break;
			case TempleteWrap.state_loading:
				break;
			default:
				holder.setState(TempleteWrap.state_loading);
				TplDownloadService.startTemplateDownload(activity, templete, activity.tplStore.dir);
		}
	}
}
