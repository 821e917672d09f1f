/*
 * Looks up WedDiaryActivity's back icon, title text, camera icon, title bar and diary list by
 * resource id, casting each to its field's type, and nulls the same five fields on unbind.
 * findRequiredView fails when an id is missing, so the layout must contain all five.
 */
package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class WedDiaryActivity$$ViewBinder<T extends WedDiaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.img_camera, "field 'imgCamera'");
    target.imgCamera = finder.castView(view, R.id.img_camera, "field 'imgCamera'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    // The field is recyclerView while the id is diary_list; both names must change together.
    view = finder.findRequiredView(source, R.id.diary_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.diary_list, "field 'recyclerView'");
  }

  /**
   * Clearing the fields drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textTitle = null;
    target.imgCamera = null;
    target.layoutTitle = null;
    target.recyclerView = null;
  }
}
