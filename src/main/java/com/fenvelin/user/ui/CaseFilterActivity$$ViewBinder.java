/*
 * Connects CaseFilterActivity's seven view fields to the screen's views. bind finds each view by
 * resource id in source, casts it to the declared field type and stores it on the activity, and
 * unbind nulls all seven.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CaseFilterActivity$$ViewBinder<T extends CaseFilterActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this field description when a view is missing, and castView
    // fails when a view's type does not match its field, so the layout must suit all seven fields.
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131558505, "field 'titleView'");
    view = finder.findRequiredView(source, 2131558506, "field 'imgClose'");
    target.imgClose = finder.castView(view, 2131558506, "field 'imgClose'");
    view = finder.findRequiredView(source, 2131558507, "field 'editMinc'");
    target.editMinc = finder.castView(view, 2131558507, "field 'editMinc'");
    view = finder.findRequiredView(source, 2131558508, "field 'editMaxc'");
    target.editMaxc = finder.castView(view, 2131558508, "field 'editMaxc'");
    view = finder.findRequiredView(source, 2131558510, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, 2131558510, "field 'flowLayout'");
    view = finder.findRequiredView(source, 2131558511, "field 'btnReset'");
    target.btnReset = finder.castView(view, 2131558511, "field 'btnReset'");
    view = finder.findRequiredView(source, 2131558512, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, 2131558512, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.imgClose = null;
    target.editMinc = null;
    target.editMaxc = null;
    target.flowLayout = null;
    target.btnReset = null;
    target.btnSubmit = null;
  }
}
