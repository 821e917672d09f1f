/*
 * Generated ButterKnife binder for PostItemViewHolder: bind looks up the cover image, title and
 * subtitle text by id and casts them to the field types, and unbind nulls the three fields.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

/**
 * Subclasses of PostItemViewHolder may reuse this binder via the bound T.
 */
public class PostItemViewHolder$$ViewBinder<T extends PostItemViewHolder> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// The required lookup fails with the quoted field name if the layout lacks this id.
		target.imgCover = finder.castView((View) finder.findRequiredView(source, R.id.imgCover, "field 'imgCover'"), R.id.imgCover,
				"field 'imgCover'");
		target.textTitle = finder.castView((View) finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'"), R.id.textTitle,
				"field 'textTitle'");
		target.textText = finder.castView((View) finder.findRequiredView(source, R.id.textText, "field 'textText'"), R.id.textText,
				"field 'textText'");
	}

	@Override
	public void unbind(T target) {
		target.imgCover = null;
		target.textTitle = null;
		target.textText = null;
	}
}
