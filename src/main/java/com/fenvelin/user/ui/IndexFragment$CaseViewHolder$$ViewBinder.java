/*
 * Binds the seven views of a case list item to CaseViewHolder. Each id is found as a required view
 * in the source and cast to its field's type, and unbind sets all seven fields back to null. The
 * textTitle id is also used for IndexFragment's title, and the imageView id for CatViewHolder's
 * image, so one id can name views in several layouts.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class IndexFragment$CaseViewHolder$$ViewBinder<T extends IndexFragment.CaseViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558717, "field 'imageView'");
    target.imageView = finder.castView(view, 2131558717, "field 'imageView'");
    view = finder.findRequiredView(source, 2131558485, "field 'textTitle'");
    target.textTitle = finder.castView(view, 2131558485, "field 'textTitle'");
    view = finder.findRequiredView(source, 2131558651, "field 'textDesc'");
    target.textDesc = finder.castView(view, 2131558651, "field 'textDesc'");
    view = finder.findRequiredView(source, 2131558736, "field 'textPrice'");
    target.textPrice = finder.castView(view, 2131558736, "field 'textPrice'");
    view = finder.findRequiredView(source, 2131558903, "field 'textTag'");
    target.textTag = finder.castView(view, 2131558903, "field 'textTag'");
    view = finder.findRequiredView(source, 2131558904, "field 'textViews'");
    target.textViews = finder.castView(view, 2131558904, "field 'textViews'");
    view = finder.findRequiredView(source, 2131558905, "field 'textCollects'");
    target.textCollects = finder.castView(view, 2131558905, "field 'textCollects'");
  }

  /**
   * Clearing every field lets the holder drop its views; a later bind call fills them again.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.textTitle = null;
    target.textDesc = null;
    target.textPrice = null;
    target.textTag = null;
    target.textViews = null;
    target.textCollects = null;
  }
}
