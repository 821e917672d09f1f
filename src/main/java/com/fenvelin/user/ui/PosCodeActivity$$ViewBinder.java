/*
 * Wires PosCodeActivity's code text, order number text, state view and content layout for
 * ButterKnife. bind fetches each required view from the source by id and casts it into its field.
 * unbind nulls the same four fields.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PosCodeActivity$$ViewBinder<T extends com.fenvelin.user.ui.PosCodeActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // A missing view makes findRequiredView fail with this field label, and the remaining fields
    // stay unassigned.
    target.textCode = finder.castView((View) finder.findRequiredView(source, 2131558608, "field 'textCode'"), 2131558608, "field 'textCode'");
    target.textNumber = finder.castView((View) finder.findRequiredView(source, 2131558609, "field 'textNumber'"), 2131558609, "field 'textNumber'");
    target.stateView = finder.castView((View) finder.findRequiredView(source, 2131558596, "field 'stateView'"), 2131558596, "field 'stateView'");
    target.contentView = finder.castView((View) finder.findRequiredView(source, 2131558607, "field 'contentView'"), 2131558607, "field 'contentView'");
  }

  @Override
  public void unbind(T target) {
    target.textCode = null;
    target.textNumber = null;
    target.stateView = null;
    target.contentView = null;
  }
}
