/*
 * Binds the four IndexFragment view fields from a layout source and clears them again. bind looks
 * up each id with findRequiredView and casts the view to the field's type; unbind sets the same
 * four fields to null so the fragment holds no view references.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the label used in the error raised when a required view is
    // absent.
    view = finder.findRequiredView(source, 2131558500, "field 'listRecyclerView'");
    target.listRecyclerView = finder.castView(view, 2131558500, "field 'listRecyclerView'");
    view = finder.findRequiredView(source, 2131558485, "field 'textTitle'");
    target.textTitle = finder.castView(view, 2131558485, "field 'textTitle'");
    view = finder.findRequiredView(source, 2131558702, "field 'textCity'");
    target.textCity = finder.castView(view, 2131558702, "field 'textCity'");
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131558505, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.listRecyclerView = null;
    target.textTitle = null;
    target.textCity = null;
    target.titleView = null;
  }
}
