/*
 * Connects SubmitDialog's seven view fields to views in a layout. bind finds each view by its
 * integer id inside source, casts it to the field's type and stores it on target, and unbind
 * clears the same seven fields. The fields stay null until bind runs, so any code that reads them
 * must run after it.
 */
package com.fenvelin.user.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 Generated code from Butter Knife. Do not modify!
 **/
public class SubmitDialog$$ViewBinder<T extends SubmitDialog> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Each lookup is required, so a missing id makes findRequiredView fail with the quoted field
    // description instead of leaving a null field. The same id and description go to castView, so
    // a view of the wrong type is reported against that field too.
    View view;
    view = finder.findRequiredView(source, 2131558783, "field 'imgSign'");
    target.imgSign = finder.castView(view, 2131558783, "field 'imgSign'");
    view = finder.findRequiredView(source, 2131558485, "field 'textTitle'");
    target.textTitle = finder.castView(view, 2131558485, "field 'textTitle'");
    view = finder.findRequiredView(source, 2131558784, "field 'textMessage'");
    target.textMessage = finder.castView(view, 2131558784, "field 'textMessage'");
    view = finder.findRequiredView(source, 2131558785, "field 'textStep1'");
    target.textStep1 = finder.castView(view, 2131558785, "field 'textStep1'");
    view = finder.findRequiredView(source, 2131558786, "field 'textStep2'");
    target.textStep2 = finder.castView(view, 2131558786, "field 'textStep2'");
    view = finder.findRequiredView(source, 2131558787, "field 'textStep3'");
    target.textStep3 = finder.castView(view, 2131558787, "field 'textStep3'");
    view = finder.findRequiredView(source, 2131558591, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, 2131558591, "field 'btnConfirm'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field means the target holds no reference to the views once it is unbound.
    target.imgSign = null;
    target.textTitle = null;
    target.textMessage = null;
    target.textStep1 = null;
    target.textStep2 = null;
    target.textStep3 = null;
    target.btnConfirm = null;
  }
}
