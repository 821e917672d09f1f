/*
 * Connects the seven view fields of a CartActivity.CartHolder row to the views inside that row.
 * bind finds each view by resource id in source, casts it to the field's type and stores it on the
 * holder, and unbind nulls the same seven fields.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CartActivity$CartHolder$$ViewBinder<T extends CartActivity.CartHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // If a view is missing, findRequiredView throws with this field description, so every row
    // layout needs all seven ids.
    view = finder.findRequiredView(source, 2131558715, "field 'checkBox'");
    target.checkBox = finder.castView(view, 2131558715, "field 'checkBox'");
    view = finder.findRequiredView(source, 2131558717, "field 'imageView'");
    target.imageView = finder.castView(view, 2131558717, "field 'imageView'");
    view = finder.findRequiredView(source, 2131558718, "field 'textUserName'");
    target.textUserName = finder.castView(view, 2131558718, "field 'textUserName'");
    view = finder.findRequiredView(source, 2131558719, "field 'textServiceName'");
    target.textServiceName = finder.castView(view, 2131558719, "field 'textServiceName'");
    view = finder.findRequiredView(source, 2131558720, "field 'textDepost'");
    target.textDepost = finder.castView(view, 2131558720, "field 'textDepost'");
    // The activity binder uses this same id for its textTotal, but this lookup searches only this
    // row's source, so the holder's field gets the row's own view.
    view = finder.findRequiredView(source, 2131558503, "field 'textTotal'");
    target.textTotal = finder.castView(view, 2131558503, "field 'textTotal'");
    view = finder.findRequiredView(source, 2131558716, "field 'viewRight'");
    target.viewRight = finder.castView(view, 2131558716, "field 'viewRight'");
  }

  @Override public void unbind(T target) {
    target.checkBox = null;
    target.imageView = null;
    target.textUserName = null;
    target.textServiceName = null;
    target.textDepost = null;
    target.textTotal = null;
    target.viewRight = null;
  }
}
