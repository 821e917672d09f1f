/*
 * Fills VedioActivity's videoView and progressView from the given source by resource id;
 * findRequiredView fails when an id is absent from the layout.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class VedioActivity$$ViewBinder<T extends VedioActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    // progressView is a plain View, so it is stored without castView.
    target.progressView = view;
  }

  /**
   * Nulls both fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.progressView = null;
  }
}
