/*
 * Connects a RetractItemViewHolder to its layout: bind resolves the avatar, name, task and state
 * views by id into the holder's fields, and unbind nulls all four.
 */
package com.fenvelin.user.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class RetractItemViewHolder$$ViewBinder<T extends RetractItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_task, "field 'textTask'");
    target.textTask = finder.castView(view, R.id.text_task, "field 'textTask'");
    // This state view is the one that the holder's constructor gives the wave background.
    view = finder.findRequiredView(source, R.id.text_state, "field 'textState'");
    target.textState = finder.castView(view, R.id.text_state, "field 'textState'");
  }

  /**
   * Once cleared, the holder must be bound again before its views are used.
   */
  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.textName = null;
    target.textTask = null;
    target.textState = null;
  }
}
