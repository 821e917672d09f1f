/*
 * Connects PromptDialog's four view fields to views found under a source object and clears them
 * again. bind looks up each view with findRequiredView, which fails when the view is absent, then
 * casts it to the field's type. unbind sets every field back to null.
 */
package com.fenvelin.user.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PromptDialog$$ViewBinder<T extends PromptDialog> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each pair passes the same numeric id to the lookup and the cast; the quoted field
    // description is used in failure messages.
    view = finder.findRequiredView(source, 2131558774, "field 'textSms'");
    target.textSms = finder.castView(view, 2131558774, "field 'textSms'");
    view = finder.findRequiredView(source, 2131558775, "field 'textWeixin'");
    target.textWeixin = finder.castView(view, 2131558775, "field 'textWeixin'");
    view = finder.findRequiredView(source, 2131558776, "field 'textQq'");
    target.textQq = finder.castView(view, 2131558776, "field 'textQq'");
    view = finder.findRequiredView(source, 2131558506, "field 'imgClose'");
    target.imgClose = finder.castView(view, 2131558506, "field 'imgClose'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the dialog from holding on to views after unbinding.
    target.textSms = null;
    target.textWeixin = null;
    target.textQq = null;
    target.imgClose = null;
  }
}
