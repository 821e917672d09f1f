/*
 * Binds CatViewHolder's image and label views from the source, each found as a required view and
 * cast to the field's type, and clears both fields on unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class IndexFragment$CatViewHolder$$ViewBinder<T extends IndexFragment.CatViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558717, "field 'imageView'");
    target.imageView = finder.castView(view, 2131558717, "field 'imageView'");
    view = finder.findRequiredView(source, 2131558911, "field 'textView'");
    target.textView = finder.castView(view, 2131558911, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.textView = null;
  }
}
