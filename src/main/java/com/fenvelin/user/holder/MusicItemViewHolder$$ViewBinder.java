/*
 * Generated ButterKnife binder for MusicItemViewHolder: bind looks up the position text, sound
 * icon, name text and select icon by id and casts them to the field types, and unbind nulls all
 * four.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

/**
 * The generic bound lets subclasses of MusicItemViewHolder reuse this binder for these fields.
 */
public class MusicItemViewHolder$$ViewBinder<T extends MusicItemViewHolder> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// Each lookup is required, so a layout missing one of these ids fails here with the field
		// name in the error.
		target.textPosition = finder.castView((View) finder.findRequiredView(source, R.id.textPosition, "field 'textPosition'"),
				R.id.textPosition, "field 'textPosition'");
		target.imgSound = finder.castView((View) finder.findRequiredView(source, R.id.imgSound, "field 'imgSound'"),
				R.id.imgSound, "field 'imgSound'");
		target.textName = finder.castView((View) finder.findRequiredView(source, R.id.textName, "field 'textName'"),
				R.id.textName, "field 'textName'");
		target.imgSelect = finder.castView((View) finder.findRequiredView(source, R.id.imgSelect, "field 'imgSelect'"),
				R.id.imgSelect, "field 'imgSelect'");
	}

	/**
	 * Clearing the fields drops the holder's references to the inflated views.
	 */
	@Override
	public void unbind(T target) {
		target.textPosition = null;
		target.imgSound = null;
		target.textName = null;
		target.imgSelect = null;
	}
}
