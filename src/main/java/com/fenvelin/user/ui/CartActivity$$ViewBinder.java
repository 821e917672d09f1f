/*
 * Connects CartActivity's five view fields to the activity's views. bind finds each view by
 * resource id in source, casts it to the field's type and stores it on the target, while unbind
 * sets all five fields back to null so the activity no longer holds them.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when the id is missing, so the
    // layout must contain all five views.
    view = finder.findRequiredView(source, 2131558500, "field 'listView'");
    target.listView = finder.castView(view, 2131558500, "field 'listView'");
    view = finder.findRequiredView(source, 2131558501, "field 'checkAll'");
    target.checkAll = finder.castView(view, 2131558501, "field 'checkAll'");
    view = finder.findRequiredView(source, 2131558502, "field 'textPreorder'");
    target.textPreorder = finder.castView(view, 2131558502, "field 'textPreorder'");
    view = finder.findRequiredView(source, 2131558503, "field 'textTotal'");
    target.textTotal = finder.castView(view, 2131558503, "field 'textTotal'");
    view = finder.findRequiredView(source, 2131558504, "field 'textNext'");
    target.textNext = finder.castView(view, 2131558504, "field 'textNext'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.checkAll = null;
    target.textPreorder = null;
    target.textTotal = null;
    target.textNext = null;
  }
}
