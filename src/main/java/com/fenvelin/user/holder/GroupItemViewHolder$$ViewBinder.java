/*
 * Connects a GroupItemViewHolder to its layout: bind finds the icon, label and dot views by id and
 * stores each in its field, and unbind clears them.
 */
package com.fenvelin.user.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class GroupItemViewHolder$$ViewBinder<T extends GroupItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, and castView
    // fails when the view has another type.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.text_text, "field 'textText'");
    target.textText = finder.castView(view, R.id.text_text, "field 'textText'");
    view = finder.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.viewDot = finder.castView(view, R.id.view_dot, "field 'viewDot'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.textText = null;
    target.viewDot = null;
  }
}
