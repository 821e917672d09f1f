/*
 * Connects CardViewHolder's two ImageView fields to views by integer id. bind casts and assigns
 * each one, failing with the quoted description if an id is missing, and unbind nulls both fields.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 Generated code from Butter Knife. Do not modify!
 **/
public class CardViewHolder$$ViewBinder<T extends CardViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558712, "field 'imgCover'");
    target.imgCover = finder.castView(view, 2131558712, "field 'imgCover'");
    view = finder.findRequiredView(source, 2131558654, "field 'imageView'");
    target.imageView = finder.castView(view, 2131558654, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.imgCover = null;
    target.imageView = null;
  }
}
