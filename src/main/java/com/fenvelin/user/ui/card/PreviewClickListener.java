/*
 * Forwards a tap on a template tile's preview control to the holder's listener with the template
 * it currently shows.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

	final SelectTplActivity.TplViewHolder holder;

	PreviewClickListener(SelectTplActivity.TplViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until the holder has both a listener and a bound template.
		if (holder.listener != null && holder.templateWrap != null) {
			holder.listener.onPreview(holder.templateWrap);
		}
	}
}
