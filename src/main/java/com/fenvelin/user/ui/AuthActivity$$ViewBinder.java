/*
 * Looks up each of AuthActivity's nine annotated views by id in bind and assigns it to the
 * matching field, then sets all nine back to null in unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class AuthActivity$$ViewBinder<T extends AuthActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // view is not of the field's type, so a layout change that drops or retypes one of these views
    // fails at bind time.
    view = finder.findRequiredView(source, R.id.imgX, "field 'imgX'");
    target.imgX = finder.castView(view, R.id.imgX, "field 'imgX'");
    view = finder.findRequiredView(source, R.id.btnAccount, "field 'btnAccount'");
    target.btnAccount = finder.castView(view, R.id.btnAccount, "field 'btnAccount'");
    view = finder.findRequiredView(source, R.id.btnWeixin, "field 'btnWeixin'");
    target.btnWeixin = finder.castView(view, R.id.btnWeixin, "field 'btnWeixin'");
    view = finder.findRequiredView(source, R.id.btnQq, "field 'btnQq'");
    target.btnQq = finder.castView(view, R.id.btnQq, "field 'btnQq'");
    view = finder.findRequiredView(source, R.id.btnWeibo, "field 'btnWeibo'");
    target.btnWeibo = finder.castView(view, R.id.btnWeibo, "field 'btnWeibo'");
    view = finder.findRequiredView(source, R.id.textForget, "field 'textForget'");
    target.textForget = finder.castView(view, R.id.textForget, "field 'textForget'");
    view = finder.findRequiredView(source, R.id.textRegist, "field 'textRegist'");
    target.textRegist = finder.castView(view, R.id.textRegist, "field 'textRegist'");
    view = finder.findRequiredView(source, R.id.layoutAnimate1, "field 'layoutAnimate1'");
    target.layoutAnimate1 = finder.castView(view, R.id.layoutAnimate1, "field 'layoutAnimate1'");
    view = finder.findRequiredView(source, R.id.layoutAnimate2, "field 'layoutAnimate2'");
    target.layoutAnimate2 = finder.castView(view, R.id.layoutAnimate2, "field 'layoutAnimate2'");
  }

  /**
   * Clearing the fields drops the activity's hold on the views; any field read after this returns
   * null.
   */
  @Override
  public void unbind(T target) {
    target.imgX = null;
    target.btnAccount = null;
    target.btnWeixin = null;
    target.btnQq = null;
    target.btnWeibo = null;
    target.textForget = null;
    target.textRegist = null;
    target.layoutAnimate1 = null;
    target.layoutAnimate2 = null;
  }
}
