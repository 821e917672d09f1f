package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * @generated
 */
public class CaseListActivity$$ViewBinder<T extends CaseListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558514, "field 'sortBarView'");
    target.sortBarView = finder.castView(view, 2131558514, "field 'sortBarView'");
    view = finder.findRequiredView(source, 2131558516, "field 'priceSortView'");
    target.priceSortView = finder.castView(view, 2131558516, "field 'priceSortView'");
    view = finder.findRequiredView(source, 2131558515, "field 'defaultSortView'");
    target.defaultSortView = finder.castView(view, 2131558515, "field 'defaultSortView'");
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131558505, "field 'titleView'");
    view = finder.findRequiredView(source, 2131558513, "field 'imgFilter'");
    target.imgFilter = finder.castView(view, 2131558513, "field 'imgFilter'");
    view = finder.findRequiredView(source, 2131558519, "field 'h5view'");
    target.h5view = finder.castView(view, 2131558519, "field 'h5view'");
  }

  @Override
  public void unbind(T target) {
    target.sortBarView = null;
    target.priceSortView = null;
    target.defaultSortView = null;
    target.titleView = null;
    target.imgFilter = null;
    target.h5view = null;
  }
}
