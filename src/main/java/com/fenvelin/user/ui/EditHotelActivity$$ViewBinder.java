/*
 * Connects the five view fields of an EditHotelActivity to the views with the matching ids in its
 * layout, and releases them again. bind finds each id through the supplied finder, casts the view
 * to the field's type and assigns it. unbind sets all five fields back to null, so the activity
 * keeps no references to the views.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EditHotelActivity$$ViewBinder<T extends EditHotelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup passes a description of the field, which Butter Knife uses in its error
   * when the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textTitle = null;
    target.textSubmit = null;
    target.layoutTitle = null;
    target.editName = null;
  }
}
