/*
 * Applies download events for a template to the picker. Each event finds the tile by template id.
 * A tile on screen that still shows the same template is updated in place; otherwise the
 * template's stored state is changed, so it shows when the tile is next bound.
 */
package com.fenvelin.user.ui.card;

import android.content.Context;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvelin.user.ui.card.bean.TempleteWrap;

import java.io.File;

/**
 * Shows the template downloads on the picker's tiles: progress, failure, and the unpacked
 * template, which the local store then knows.
 */
class TplDownloadReceiver extends TplDownloadService.DownloadReceiver {

	final SelectTplActivity activity;

	TplDownloadReceiver(SelectTplActivity activity) {
		this.activity = activity;
	}

	/**
	 * Gives null when the position has no holder on screen or the holder is of another type.
	 */
	private SelectTplActivity.TplViewHolder findHolder(int position) {
		RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
		return holder instanceof SelectTplActivity.TplViewHolder ? (SelectTplActivity.TplViewHolder) holder : null;
	}

	@Override
	void onDownloadProgress(Context ctx, String id, long pg, long max) {
		int position = activity.adapter.indexOf(id);
		// Events for templates not in the current list are dropped.
		if (position < 0) {
			return;
		}
		SelectTplActivity.TplViewHolder holder = findHolder(position);
		// Holders are recycled, so the identity check makes sure the visible holder still shows
		// this template before it is updated directly.
		if (holder != null && holder.templateWrap == activity.adapter.items.get(position)) {
			holder.updateProgress(TempleteWrap.state_loading, pg, max);
		} else {
			// Only the stored values change here, and no redraw is requested for them.
			TempleteWrap wrap = activity.adapter.items.get(position);
			wrap.state = TempleteWrap.state_loading;
			wrap.progress = pg;
			wrap.max = max;
		}
	}

	@Override
	protected void onDownloadError(Context ctx, String id, String message) {
		int position = activity.adapter.indexOf(id);
		if (position >= 0) {
			// Resetting to the none state lets the tile offer the download again.
			activity.adapter.items.get(position).state = TempleteWrap.state_none;
			activity.adapter.notifyItemChanged(position);
		}
		// The message is shown even when the template is not in the list.
		Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDownloadUnzipped(Context ctx, String id, String zipPath, String tplDirPath) {
		// Both paths are loaded into the store before the lookups below, so getZip and getDir can
		// find the new files; this happens even if the template is not listed.
		activity.tplStore.load(new File(zipPath));
		activity.tplStore.load(new File(tplDirPath));
		int position = activity.adapter.indexOf(id);
		if (position < 0) {
			return;
		}
		TempleteWrap wrap = activity.adapter.items.get(position);
		SelectTplActivity.TplViewHolder holder = findHolder(position);
		if (holder != null && holder.templateWrap == wrap) {
			holder.updateTplState(activity.tplStore.getZip(id), activity.tplStore.getDir(id), TempleteWrap.state_done);
		} else {
			wrap.tplZip = activity.tplStore.getZip(id);
			wrap.tplDir = activity.tplStore.getDir(id);
			wrap.state = TempleteWrap.state_done;
			// The stored fields changed, so the tile is redrawn from them.
			activity.adapter.notifyItemChanged(position);
		}
	}
}
