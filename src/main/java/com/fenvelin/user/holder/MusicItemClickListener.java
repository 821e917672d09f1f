/*
 * Hands a tap on a music row to the row's listener; a null music is still passed on, as it means
 * the silent choice.
 */
package com.fenvelin.user.holder;

import android.view.View;

class MusicItemClickListener implements View.OnClickListener {

	final MusicItemViewHolder holder;

	MusicItemClickListener(MusicItemViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.onMusicClick(holder, holder.music);
		}
	}
}
