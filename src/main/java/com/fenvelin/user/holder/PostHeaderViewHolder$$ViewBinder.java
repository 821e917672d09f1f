/*
 * Generated ButterKnife binder for PostHeaderViewHolder: bind looks up the banner pager, the
 * indicator radio group and the title text by id and casts them to the field types, and unbind
 * nulls them.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;
import com.fenvelin.user.view.BannerPager;

/**
 * Type bound T allows subclasses of PostHeaderViewHolder to share this binder.
 */
public class PostHeaderViewHolder$$ViewBinder<T extends PostHeaderViewHolder> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// A missing id fails the required lookup with the quoted field name in its message.
		target.pager = finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager,
				"field 'pager'");
		target.bannerIndicator = finder.castView((View) finder.findRequiredView(source, R.id.bannerIndicator, "field 'bannerIndicator'"),
				R.id.bannerIndicator, "field 'bannerIndicator'");
		target.textTitle = finder.castView((View) finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'"), R.id.textTitle,
				"field 'textTitle'");
	}

	@Override
	public void unbind(T target) {
		target.pager = null;
		target.bannerIndicator = null;
		target.textTitle = null;
	}
}
