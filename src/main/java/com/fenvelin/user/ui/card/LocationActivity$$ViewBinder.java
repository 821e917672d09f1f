/*
 * Connects each @Bind field of LocationActivity to its view by id when ButterKnife.bind runs, and
 * clears the fields again on unbind. findRequiredView makes an id missing from the layout fail at
 * bind time, and castView assigns the view to the field's declared type.
 */
package com.fenvelin.user.ui.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.fenvelin.user.R;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.edit_addr, "field 'editAddr'");
    target.editAddr = finder.castView(view, R.id.edit_addr, "field 'editAddr'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.view_map, "field 'viewMap'");
    target.viewMap = finder.castView(view, R.id.view_map, "field 'viewMap'");
  }

  /**
   * Nulls the same five fields that bind set, so the activity keeps no view references once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.editAddr = null;
    target.textSubmit = null;
    target.layoutTitle = null;
    target.viewMap = null;
  }
}
