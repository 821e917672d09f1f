/*
 * Wires the four view fields of OrderListActivity for ButterKnife. bind looks up each required
 * view in the source by id and casts it into the matching field. unbind sets the same four fields
 * back to null, so the target no longer holds those views.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OrderListActivity$$ViewBinder<T extends com.fenvelin.user.ui.OrderListActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field label when the id is absent from the source,
    // and bind stops at that field, so every listed view must exist in the bound layout.
    target.titleView = finder.castView((View) finder.findRequiredView(source, 2131558505, "field 'titleView'"), 2131558505, "field 'titleView'");
    target.cardPager = finder.castView((View) finder.findRequiredView(source, 2131558594, "field 'cardPager'"), 2131558594, "field 'cardPager'");
    target.stateView = finder.castView((View) finder.findRequiredView(source, 2131558596, "field 'stateView'"), 2131558596, "field 'stateView'");
    target.radioGroup = finder.castView((View) finder.findRequiredView(source, 2131558595, "field 'radioGroup'"), 2131558595, "field 'radioGroup'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.cardPager = null;
    target.stateView = null;
    target.radioGroup = null;
  }
}
