/*
 * Connects the four view fields of a DiaryEventsActivity to the views with the matching ids in its
 * layout, and releases them again. bind looks up each id through the supplied finder, casts the
 * view to the field's type and assigns it. unbind sets the same four fields back to null, so the
 * activity no longer holds the views.
 */
package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DiaryEventsActivity$$ViewBinder<T extends DiaryEventsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field description goes into the error Butter Knife raises when a required id is
   * absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textTitle = null;
    target.layoutTitle = null;
    target.recyclerView = null;
  }
}
