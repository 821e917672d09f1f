/*
 * Binds the six TextView fields of a HeadViewHolder from a view hierarchy and clears them again:
 * bind fills each field with a required lookup followed by a cast, and unbind sets the same six
 * fields back to null.
 */
package com.fenvelin.user.holder.task;

import android.view.View;

import butterknife.ButterKnife;

public class HeadViewHolder$$ViewBinder<T extends HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the integer id together with a quoted field description, which names the
    // field when the required view cannot be found or cast.
    view = finder.findRequiredView(source, 2131558920, "field 'textNumber1'");
    target.textNumber1 = finder.castView(view, 2131558920, "field 'textNumber1'");
    view = finder.findRequiredView(source, 2131558921, "field 'textType1'");
    target.textType1 = finder.castView(view, 2131558921, "field 'textType1'");
    view = finder.findRequiredView(source, 2131558922, "field 'textNumber2'");
    target.textNumber2 = finder.castView(view, 2131558922, "field 'textNumber2'");
    view = finder.findRequiredView(source, 2131558923, "field 'textType2'");
    target.textType2 = finder.castView(view, 2131558923, "field 'textType2'");
    view = finder.findRequiredView(source, 2131558924, "field 'textNumber3'");
    target.textNumber3 = finder.castView(view, 2131558924, "field 'textNumber3'");
    view = finder.findRequiredView(source, 2131558925, "field 'textType3'");
    target.textType3 = finder.castView(view, 2131558925, "field 'textType3'");
  }

  /**
   * Nulls every field that bind assigned, so the holder stops referencing the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.textNumber1 = null;
    target.textType1 = null;
    target.textNumber2 = null;
    target.textType2 = null;
    target.textNumber3 = null;
    target.textType3 = null;
  }
}
