/*
 * Generated ButterKnife binder for TeamListItemViewHolder: bind looks up the avatar, name,
 * service, price and call views by id and casts each to its field's type, so the avatar becomes a
 * RoundImageView; unbind sets all five fields back to null.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

import fenvelin.viewkit.RoundImageView;

/**
 * The bound T lets subclasses of TeamListItemViewHolder reuse this binder for these five fields.
 */
public class TeamListItemViewHolder$$ViewBinder<T extends TeamListItemViewHolder> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// castView infers RoundImageView from the target field, so a view of another type under
		// this id fails at bind time rather than later.
		target.imgAvatar = finder.castView((View) finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'"), R.id.imgAvatar,
				"field 'imgAvatar'");
		target.textName = finder.castView((View) finder.findRequiredView(source, R.id.textName, "field 'textName'"), R.id.textName,
				"field 'textName'");
		target.textService = finder.castView((View) finder.findRequiredView(source, R.id.textService, "field 'textService'"),
				R.id.textService, "field 'textService'");
		target.textPrice = finder.castView((View) finder.findRequiredView(source, R.id.textPrice, "field 'textPrice'"), R.id.textPrice,
				"field 'textPrice'");
		target.imgCall = finder.castView((View) finder.findRequiredView(source, R.id.imgCall, "field 'imgCall'"), R.id.imgCall,
				"field 'imgCall'");
	}

	/**
	 * Clearing the fields releases the holder's references to the inflated row views.
	 */
	@Override
	public void unbind(T target) {
		target.imgAvatar = null;
		target.textName = null;
		target.textService = null;
		target.textPrice = null;
		target.imgCall = null;
	}
}
