/*
 * Connects the five views in StorysActivity's layout to its fields by resource id when bind runs,
 * and sets those fields back to null in unbind; the quoted field names only label ButterKnife's
 * error messages.
 */
package com.fenvelin.user.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class StorysActivity$$ViewBinder<T extends StorysActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up under source and then cast to the field's declared type; a missing id
   * or a wrong widget type makes ButterKnife throw instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.img_camera, "field 'imgCamera'");
    target.imgCamera = finder.castView(view, R.id.img_camera, "field 'imgCamera'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.story_list, "field 'storyList'");
    target.storyList = finder.castView(view, R.id.story_list, "field 'storyList'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.imgCamera = null;
    target.layoutTitle = null;
    target.storyList = null;
    target.refresh = null;
  }
}
