/*
 * Wires the three input views of PreparDialog: bind finds each required id in the source and casts
 * it into the matching field, failing with the quoted field description if the layout lacks it,
 * and unbind sets those fields back to null.
 */
package com.fenvelin.user.ui.module;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class PreparDialog$$ViewBinder<T extends PreparDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.edit_text2, "field 'editText2'");
    target.editText2 = finder.castView(view, R.id.edit_text2, "field 'editText2'");
    view = finder.findRequiredView(source, R.id.edit_text3, "field 'editText3'");
    target.editText3 = finder.castView(view, R.id.edit_text3, "field 'editText3'");
  }

  @Override
  public void unbind(T target) {
    target.editText = null;
    target.editText2 = null;
    target.editText3 = null;
  }
}
