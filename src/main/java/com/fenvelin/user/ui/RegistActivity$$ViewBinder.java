/*
 * Connects RegistActivity's phone, passcode and password fields, the get-passcode text, the
 * passcode row, the confirm button and the title view for ButterKnife. bind fetches each required
 * view from the source by id and casts it into the field's declared type. unbind sets all seven
 * fields back to null.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RegistActivity$$ViewBinder<T extends com.fenvelin.user.ui.RegistActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Fields are assigned in this order. If findRequiredView fails for one view, it fails with
    // that field's label, and the later fields are left unassigned.
    target.editPhone = finder.castView((View) finder.findRequiredView(source, 2131558589, "field 'editPhone'"), 2131558589, "field 'editPhone'");
    target.editPasscode = finder.castView((View) finder.findRequiredView(source, 2131558612, "field 'editPasscode'"), 2131558612, "field 'editPasscode'");
    target.textGetPasscode = finder.castView((View) finder.findRequiredView(source, 2131558613, "field 'textGetPasscode'"), 2131558613, "field 'textGetPasscode'");
    target.layoutPasscode = finder.castView((View) finder.findRequiredView(source, 2131558611, "field 'layoutPasscode'"), 2131558611, "field 'layoutPasscode'");
    target.editPassword = finder.castView((View) finder.findRequiredView(source, 2131558590, "field 'editPassword'"), 2131558590, "field 'editPassword'");
    target.btnConfirm = finder.castView((View) finder.findRequiredView(source, 2131558591, "field 'btnConfirm'"), 2131558591, "field 'btnConfirm'");
    target.titleView = finder.castView((View) finder.findRequiredView(source, 2131558505, "field 'titleView'"), 2131558505, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned by bind are cleared here; action, the identity extras and
    // countdownTask are left as they are.
    target.editPhone = null;
    target.editPasscode = null;
    target.textGetPasscode = null;
    target.layoutPasscode = null;
    target.editPassword = null;
    target.btnConfirm = null;
    target.titleView = null;
  }
}
