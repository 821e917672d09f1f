/*
 * Connects each view field of a LocationActivity to the view with the matching id in the given
 * source. bind looks up each id, casts the view to the field's type and assigns it. The
 * description string passed with each lookup names the field when a required view is missing.
 * unbind sets the same five fields back to null.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ViewBinder<T> {
  /**
   * This must run after the layout is in place, because each field is looked up by id under
   * source.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    target.recyclerView = finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.imgClose = finder.castView((View)finder.findRequiredView(source, R.id.img_close, "field 'imgClose'"), R.id.img_close, "field 'imgClose'");
    target.titleView = finder.castView((View)finder.findRequiredView(source, R.id.titleView, "field 'titleView'"), R.id.titleView, "field 'titleView'");
    target.viewSelector = finder.castView((View)finder.findRequiredView(source, R.id.viewSelector, "field 'viewSelector'"), R.id.viewSelector, "field 'viewSelector'");
    target.textToast = finder.castView((View)finder.findRequiredView(source, R.id.text_toast, "field 'textToast'"), R.id.text_toast, "field 'textToast'");
  }

  /**
   * This clears only the five fields that bind set; other state on the target stays as it is.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.imgClose = null;
    target.titleView = null;
    target.viewSelector = null;
    target.textToast = null;
  }
}
