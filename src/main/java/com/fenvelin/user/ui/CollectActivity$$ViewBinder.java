package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * @generated
 */
public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558536, "field 'caseSortView'");
    target.caseSortView = finder.castView(view, 2131558536, "field 'caseSortView'");
    view = finder.findRequiredView(source, 2131558537, "field 'teamSortView'");
    target.teamSortView = finder.castView(view, 2131558537, "field 'teamSortView'");
    view = finder.findRequiredView(source, 2131558514, "field 'sortBarView'");
    target.sortBarView = finder.castView(view, 2131558514, "field 'sortBarView'");
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131558505, "field 'titleView'");
    view = finder.findRequiredView(source, 2131558539, "field 'listView'");
    target.listView = finder.castView(view, 2131558539, "field 'listView'");
    view = finder.findRequiredView(source, 2131558538, "field 'refreshView'");
    target.refreshView = finder.castView(view, 2131558538, "field 'refreshView'");
  }

  @Override
  public void unbind(T target) {
    target.caseSortView = null;
    target.teamSortView = null;
    target.sortBarView = null;
    target.titleView = null;
    target.listView = null;
    target.refreshView = null;
  }
}
