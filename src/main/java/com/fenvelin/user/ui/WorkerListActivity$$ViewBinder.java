/*
 * Binds the ten view fields of WorkerListActivity to views in its layout and clears them again.
 * bind finds each required view by id in the source and stores it on the target, casting to the
 * field's type where needed. unbind nulls the same ten fields. WorkerListActivity calls
 * ButterKnife.bind(this) after setContentView and before initViews, which reads these fields.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class WorkerListActivity$$ViewBinder<T extends com.fenvelin.user.ui.WorkerListActivity> implements ViewBinder<T> {
  /**
   * Each quoted description names the field, so a lookup failure can say which field's view was
   * missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558519, "field 'h5view'");
    target.h5view = finder.castView(view, 2131558519, "field 'h5view'");
    view = finder.findRequiredView(source, 2131558672, "field 'textDefault'");
    target.textDefault = finder.castView(view, 2131558672, "field 'textDefault'");
    view = finder.findRequiredView(source, 2131558674, "field 'textPrices'");
    target.textPrices = finder.castView(view, 2131558674, "field 'textPrices'");
    view = finder.findRequiredView(source, 2131558675, "field 'imgArrow'");
    target.imgArrow = finder.castView(view, 2131558675, "field 'imgArrow'");
    view = finder.findRequiredView(source, 2131558673, "field 'tabPrice'");
    target.tabPrice = finder.castView(view, 2131558673, "field 'tabPrice'");
    view = finder.findRequiredView(source, 2131558676, "field 'textOrders'");
    target.textOrders = finder.castView(view, 2131558676, "field 'textOrders'");
    view = finder.findRequiredView(source, 2131558677, "field 'textWorks'");
    target.textWorks = finder.castView(view, 2131558677, "field 'textWorks'");
    view = finder.findRequiredView(source, 2131558639, "field 'tabIndictorView'");
    // This field is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.tabIndictorView = view;
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131558505, "field 'titleView'");
    view = finder.findRequiredView(source, 2131558513, "field 'imgFilter'");
    target.imgFilter = finder.castView(view, 2131558513, "field 'imgFilter'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.h5view = null;
    target.textDefault = null;
    target.textPrices = null;
    target.imgArrow = null;
    target.tabPrice = null;
    target.textOrders = null;
    target.textWorks = null;
    target.tabIndictorView = null;
    target.titleView = null;
    target.imgFilter = null;
  }
}
