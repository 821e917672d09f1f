/*
 * Connects the five view fields of a LoginActivity to the views with the matching ids in the
 * source, casting each one to its field type. The field description names the field when a
 * required view is missing. unbind sets those same fields back to null.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * The phone and password fields bound here are read again by every validation and login attempt.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    target.editPhone = finder.castView((View)finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'"), R.id.editPhone, "field 'editPhone'");
    target.editPassword = finder.castView((View)finder.findRequiredView(source, R.id.editPassword, "field 'editPassword'"), R.id.editPassword, "field 'editPassword'");
    target.btnConfirm = finder.castView((View)finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'"), R.id.btnConfirm, "field 'btnConfirm'");
    target.textForget = finder.castView((View)finder.findRequiredView(source, R.id.text_forget, "field 'textForget'"), R.id.text_forget, "field 'textForget'");
    target.textRegist = finder.castView((View)finder.findRequiredView(source, R.id.text_regist, "field 'textRegist'"), R.id.text_regist, "field 'textRegist'");
  }

  /**
   * Clears only these five fields. Listeners that were already attached to the views are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.editPhone = null;
    target.editPassword = null;
    target.btnConfirm = null;
    target.textForget = null;
    target.textRegist = null;
  }
}
