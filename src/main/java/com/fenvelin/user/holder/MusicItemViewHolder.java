/*
 * Shows one entry in a music list, where a null Music stands for a no-sound entry. The constructor
 * sets a stroked rounded background and a row click listener, and create inflates the item layout.
 * bindMusic reads the selected flag, so setSelected must be called before bindMusic; setSelected
 * alone changes no view.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.Music;

import fenvelin.app.base.BaseStubView;
import fenvelin.drawable.RoundRectDrawable;

public class MusicItemViewHolder extends BaseStubView {
	@Bind(R.id.textPosition)
	TextView textPosition;
	@Bind(R.id.imgSound)
	ImageView imgSound;
	@Bind(R.id.textName)
	TextView textName;
	@Bind(R.id.imgSelect)
	ImageView imgSelect;

	Music music;
	MusicItemListener listener;
	boolean selected;

	public MusicItemViewHolder(View view) {
		super(view);
		// A rounded-rectangle background with a 1f-wide light grey stroke outlines each row.
		RoundRectDrawable d = new RoundRectDrawable();
		d.setStroke(1f, 0xffdddddd);
		view.setBackgroundDrawable(d);
		view.setOnClickListener(new MusicItemClickListener(this));
	}

	public static MusicItemViewHolder create(ViewGroup parent) {
		return new MusicItemViewHolder(inflate(R.layout.layout_music_item, parent));
	}

	public void bindMusic(Music music) {
		this.music = music;
		// For the no-sound entry the sound icon always shows in place of the position number; for
		// real music the icon replaces the number only while selected.
		if (music == null) {
			imgSound.setImageResource(R.mipmap.ic_sound);
			imgSound.setVisibility(View.VISIBLE);
			textPosition.setVisibility(View.INVISIBLE);
		} else {
			imgSound.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
			textPosition.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
		}
		// A null music shows a fixed label instead of a music name.
		textName.setText(music == null ? "无声" : music.getMusic_name());
		// The position text is set even when hidden, so it is current once visibility flips.
		textPosition.setText(String.valueOf(getItemPosition()));
		imgSelect.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setListener(MusicItemListener listener) {
		this.listener = listener;
	}
}
