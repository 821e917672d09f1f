/*
 * Generated ButterKnife binder that fills MessageItemViewHolder's four view fields from a layout
 * and clears them again. bind looks each view up by id and casts it to the field's type, and
 * unbind sets the same fields back to null.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

/**
 * The type bound T lets this binder serve MessageItemViewHolder and any subclass, assigning only
 * the fields declared here.
 */
public class MessageItemViewHolder$$ViewBinder<T extends MessageItemViewHolder> implements ViewBinder<T> {

	@Override
	public void bind(final Finder finder, final T target, Object source) {
		// findRequiredView fails with an error that names the quoted field if the id is missing
		// from the layout, and castView then converts the view to the field's declared type.
		target.imgAvatar = finder.castView((View) finder.findRequiredView(source, R.id.imgAvatar, "field 'imgAvatar'"),
				R.id.imgAvatar, "field 'imgAvatar'");
		target.textNickName = finder.castView((View) finder.findRequiredView(source, R.id.textNickName, "field 'textNickName'"),
				R.id.textNickName, "field 'textNickName'");
		target.textAction = finder.castView((View) finder.findRequiredView(source, R.id.textAction, "field 'textAction'"),
				R.id.textAction, "field 'textAction'");
		target.textContent = finder.castView((View) finder.findRequiredView(source, R.id.textContent, "field 'textContent'"),
				R.id.textContent, "field 'textContent'");
	}

	/**
	 * Nulling the fields lets the holder stop referencing the layout's views after unbinding.
	 */
	@Override
	public void unbind(T target) {
		target.imgAvatar = null;
		target.textNickName = null;
		target.textAction = null;
		target.textContent = null;
	}
}
