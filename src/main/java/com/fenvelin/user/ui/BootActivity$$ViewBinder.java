/*
 * Looks up BootActivity's imgAd and imgSlogan by id in bind, failing when either is missing or of
 * the wrong type; unbind sets both back to null.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class BootActivity$$ViewBinder<T extends BootActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgAd, "field 'imgAd'");
    target.imgAd = finder.castView(view, R.id.imgAd, "field 'imgAd'");
    view = finder.findRequiredView(source, R.id.imgSlogan, "field 'imgSlogan'");
    target.imgSlogan = finder.castView(view, R.id.imgSlogan, "field 'imgSlogan'");
  }

  @Override
  public void unbind(T target) {
    target.imgAd = null;
    target.imgSlogan = null;
  }
}
