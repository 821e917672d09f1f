/*
 * Connects CategoryIndexHolder's two TextView fields to views by integer id. bind fails with the
 * quoted description when a view is missing, and unbind nulls both fields.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 Generated code from Butter Knife. Do not modify!
 **/
public class CategoryIndexHolder$$ViewBinder<T extends CategoryIndexHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558597, "field 'textName'");
    target.textName = finder.castView(view, 2131558597, "field 'textName'");
    view = finder.findRequiredView(source, 2131558555, "field 'textMore'");
    target.textMore = finder.castView(view, 2131558555, "field 'textMore'");
  }

  @Override
  public void unbind(T target) {
    target.textName = null;
    target.textMore = null;
  }
}
