/*
 * Walks the refreshed templates and updates only those whose id already has a tile, replacing that
 * tile's template and redrawing it; ids with no tile are skipped and a null list changes nothing.
 */
package com.fenvelin.user.ui.card;

import com.fenvelin.user.data.bean.Templete;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.List;

/**
 * After a share, takes the fresh template list: an unlocked template's tile loses its lock.
 */
class FetchCallback implements ResultCallback<List<Templete>> {

	final SelectTplActivity activity;

	FetchCallback(SelectTplActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<Templete> result) {
		if (result == null) {
			return;
		}
		for (Templete t : result) {
			int position = activity.adapter.indexOf(t.getId());
			if (position >= 0) {
				activity.adapter.items.get(position).templete = t;
				activity.adapter.notifyItemChanged(position);
			}
		}
	}

	@Override
	public void onFailure(Exception e) {
		activity.showToast("刷新失败");
	}
}
