/*
 * Generated ButterKnife binder for StorysItemViewHolder: it runs the story binder's bind and
 * unbind first and then binds or clears the extra textMore field.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.fenvelin.user.R;

public class StorysItemViewHolder$$ViewBinder<T extends StorysItemViewHolder> extends StoryItemViewHolder$$ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// The super call binds every story and base diary field before textMore.
		super.bind(finder, target, source);
		target.textMore = finder.castView((View) finder.findRequiredView(source, R.id.textMore, "field 'textMore'"), R.id.textMore,
				"field 'textMore'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.textMore = null;
	}
}
