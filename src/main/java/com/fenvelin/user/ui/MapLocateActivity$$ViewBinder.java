/*
 * Connects the six view fields of a MapLocateActivity, including its map view, to the views with
 * the matching ids in the source, casting each one to its field type. The field description names
 * the field when a required view is missing. unbind sets all six back to null.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class MapLocateActivity$$ViewBinder<T extends MapLocateActivity> implements ViewBinder<T> {
  /**
   * viewMap must be bound here before the activity forwards any lifecycle calls to it.
   */
  @Override public void bind(Finder finder, T target, Object source) {
    target.imgBack = finder.castView((View)finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.editAddr = finder.castView((View)finder.findRequiredView(source, R.id.editAddr, "field 'editAddr'"), R.id.editAddr, "field 'editAddr'");
    target.textSubmit = finder.castView((View)finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'"), R.id.text_submit, "field 'textSubmit'");
    target.layoutTitle = finder.castView((View)finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'");
    target.listView = finder.castView((View)finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    target.viewMap = finder.castView((View)finder.findRequiredView(source, R.id.viewMap, "field 'viewMap'"), R.id.viewMap, "field 'viewMap'");
  }

  /**
   * Only the bound views are cleared. The marker, map and search objects on the activity are left
   * as they are.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.editAddr = null;
    target.textSubmit = null;
    target.layoutTitle = null;
    target.listView = null;
    target.viewMap = null;
  }
}
