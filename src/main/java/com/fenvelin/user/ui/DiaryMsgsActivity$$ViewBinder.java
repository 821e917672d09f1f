/*
 * Binds the messages screen's single recycler view into its field, and clears it on unbind.
 */
package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class DiaryMsgsActivity$$ViewBinder<T extends DiaryMsgsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558488, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131558488, "field 'recyclerView'");
  }

  /**
   * Drops the reference so the activity no longer holds the view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
