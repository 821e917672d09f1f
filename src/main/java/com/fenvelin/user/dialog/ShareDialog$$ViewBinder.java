package com.fenvelin.user.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Finds textTitle and viewItems by id in the inflated content. A missing view makes binding fail.
 */
public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558485, "field 'textTitle'");
    target.textTitle = finder.castView(view, 2131558485, "field 'textTitle'");
    view = finder.findRequiredView(source, 2131558777, "field 'viewItems'");
    target.viewItems = finder.castView(view, 2131558777, "field 'viewItems'");
  }

  /**
   * Clears both references so the dialog holds no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.viewItems = null;
  }
}
