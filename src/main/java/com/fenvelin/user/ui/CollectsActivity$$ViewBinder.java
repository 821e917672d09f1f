/*
 * Looks up the three views the collections screen uses by resource id, stores them in the
 * activity's fields, and clears those fields again on unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class CollectsActivity$$ViewBinder<T extends com.fenvelin.user.ui.CollectsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so ButterKnife throws if the layout lacks the id. The quoted field
    // name appears only in that error message.
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the fields are null until bind runs again.
    target.radioGroup = null;
    target.layoutTitle = null;
    target.viewPager = null;
  }
}
