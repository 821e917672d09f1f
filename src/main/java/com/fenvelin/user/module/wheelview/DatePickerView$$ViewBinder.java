/*
 * Fills DatePickerView's layoutWheel and textDate from their view ids in bind, failing at once
 * when either view is missing or of the wrong type, and clears both references in unbind.
 */
package com.fenvelin.user.module.wheelview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class DatePickerView$$ViewBinder<T extends DatePickerView> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutWheel, "field 'layoutWheel'");
    target.layoutWheel = finder.castView(view, R.id.layoutWheel, "field 'layoutWheel'");
    view = finder.findRequiredView(source, R.id.textDate, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.textDate, "field 'textDate'");
  }

  /**
   * Nulls both fields so the picker keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.layoutWheel = null;
    target.textDate = null;
  }
}
