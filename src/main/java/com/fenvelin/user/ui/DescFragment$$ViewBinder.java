package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * @generated
 */
public class DescFragment$$ViewBinder<T extends DescFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558698, "field 'gridView'");
    target.gridView = finder.castView(view, 2131558698, "field 'gridView'");
    view = finder.findRequiredView(source, 2131558620, "field 'textSearch'");
    target.textSearch = finder.castView(view, 2131558620, "field 'textSearch'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
    target.textSearch = null;
  }
}
