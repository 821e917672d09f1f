/*
 * Connects BestDiaryViewHolder's six view fields to views in a card layout. bind looks up each id
 * in source, casts the view to the field's type and assigns it. unbind sets every field back to
 * null.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import fenvelin.viewkit.RoundImageView;

/**
 Generated code from Butter Knife. Do not modify!
 **/
public class BestDiaryViewHolder$$ViewBinder<T extends BestDiaryViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so findRequiredView fails with the quoted field description when an
    // id is missing. castView is given the same id and text so a type mismatch names the same
    // field.
    view = finder.findRequiredView(source, 2131558717, "field 'imageView'");
    target.imageView = finder.castView(view, 2131558717, "field 'imageView'");
    view = finder.findRequiredView(source, 2131558728, "field 'textContent'");
    target.textContent = finder.castView(view, 2131558728, "field 'textContent'");
    view = finder.findRequiredView(source, 2131558733, "field 'textLikes'");
    target.textLikes = finder.castView(view, 2131558733, "field 'textLikes'");
    view = finder.findRequiredView(source, 2131558732, "field 'textComments'");
    target.textComments = finder.castView(view, 2131558732, "field 'textComments'");
    view = finder.findRequiredView(source, 2131558658, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, 2131558658, "field 'imgAvatar'");
    view = finder.findRequiredView(source, 2131558597, "field 'textName'");
    target.textName = finder.castView(view, 2131558597, "field 'textName'");
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.textContent = null;
    target.textLikes = null;
    target.textComments = null;
    target.imgAvatar = null;
    target.textName = null;
  }
}
