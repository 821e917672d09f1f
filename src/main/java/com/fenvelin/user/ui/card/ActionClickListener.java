package com.fenvelin.user.ui.card;

import android.view.View;

/**
 * The tile and its action button: download, wait, or use the template.
 */
class ActionClickListener implements View.OnClickListener {

	final SelectTplActivity.TplViewHolder holder;

	ActionClickListener(SelectTplActivity.TplViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null && holder.templateWrap != null) {
			holder.listener.onAction(holder, holder.templateWrap);
		}
	}
}
