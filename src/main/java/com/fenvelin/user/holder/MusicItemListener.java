package com.fenvelin.user.holder;

import com.fenvelin.user.data.bean.Music;

/**
 * Told which music row was tapped (null music: the silent choice).
 */
public interface MusicItemListener {
	void onMusicClick(MusicItemViewHolder holder, Music music);
}
