/*
 * Fills and clears the five view fields of a TaskItemViewHolder: bind looks up each required view
 * and casts it to the field's type, and unbind nulls the same fields.
 */
package com.fenvelin.user.holder.task;

import android.view.View;

import butterknife.ButterKnife;

public class TaskItemViewHolder$$ViewBinder<T extends TaskItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewDot is a plain View, so the lookup result is stored without a castView call.
    target.viewDot = finder.findRequiredView(source, 2131558926, "field 'viewDot'");
    view = finder.findRequiredView(source, 2131558597, "field 'textName'");
    target.textName = finder.castView(view, 2131558597, "field 'textName'");
    view = finder.findRequiredView(source, 2131558715, "field 'checkBox'");
    target.checkBox = finder.castView(view, 2131558715, "field 'checkBox'");
    view = finder.findRequiredView(source, 2131558714, "field 'textDate'");
    target.textDate = finder.castView(view, 2131558714, "field 'textDate'");
    view = finder.findRequiredView(source, 2131558726, "field 'btnAction'");
    target.btnAction = finder.castView(view, 2131558726, "field 'btnAction'");
  }

  /**
   * Clears all five fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.viewDot = null;
    target.textName = null;
    target.checkBox = null;
    target.textDate = null;
    target.btnAction = null;
  }
}
