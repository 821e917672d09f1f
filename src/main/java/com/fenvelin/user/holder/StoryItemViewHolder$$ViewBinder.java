/*
 * Generated ButterKnife binder for StoryItemViewHolder that extends the base diary binder: bind
 * first runs the parent's binding, then binds the avatar, name, wedding-date text and hot badge,
 * and unbind mirrors that order.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.fenvelin.user.R;

/**
 * Inheriting the base diary binder keeps the base holder's fields bound along with these four.
 */
public class StoryItemViewHolder$$ViewBinder<T extends StoryItemViewHolder> extends BaseDiaryViewHolder$$ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// The super call binds the BaseDiaryViewHolder fields before this class's own fields.
		super.bind(finder, target, source);
		target.imgAvatar = finder.castView((View) finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'"),
				R.id.imgAvatar, "field 'imgAvatar'");
		target.textName = finder.castView((View) finder.findRequiredView(source, R.id.textName, "field 'textName'"), R.id.textName,
				"field 'textName'");
		target.textWeddate = finder.castView((View) finder.findRequiredView(source, R.id.textWeddate, "field 'textWeddate'"),
				R.id.textWeddate, "field 'textWeddate'");
		target.imgHot = finder.castView((View) finder.findRequiredView(source, R.id.imgHot, "field 'imgHot'"), R.id.imgHot,
				"field 'imgHot'");
	}

	@Override
	public void unbind(T target) {
		// unbind also clears the base holder's fields through super before nulling these.
		super.unbind(target);
		target.imgAvatar = null;
		target.textName = null;
		target.textWeddate = null;
		target.imgHot = null;
	}
}
