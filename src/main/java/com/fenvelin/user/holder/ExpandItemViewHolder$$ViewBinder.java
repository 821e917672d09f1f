/*
 * Looks up the avatar, name, call and close views of an expand item by id and casts them into the
 * holder's fields, and unbind clears them. findRequiredView throws when an id is absent, so every
 * one of the four views must exist in the bound layout.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.R;

public class ExpandItemViewHolder$$ViewBinder<T extends ExpandItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.img_call, "field 'imgCall'");
    target.imgCall = finder.castView(view, R.id.img_call, "field 'imgCall'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
  }

  @Override
  public void unbind(T target) {
    // All four references are nulled, so the holder no longer holds views from the unbound tree.
    target.imgAvatar = null;
    target.textName = null;
    target.imgCall = null;
    target.imgClose = null;
  }
}
