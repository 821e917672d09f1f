/*
 * Binds PostsActivity's postsList field to its required view by id for ButterKnife and nulls it in
 * unbind. A missing view fails with that field's label.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PostsActivity$$ViewBinder<T extends com.fenvelin.user.ui.PostsActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.postsList = finder.castView((View) finder.findRequiredView(source, 2131558610, "field 'postsList'"), 2131558610, "field 'postsList'");
  }

  @Override
  public void unbind(T target) {
    target.postsList = null;
  }
}
