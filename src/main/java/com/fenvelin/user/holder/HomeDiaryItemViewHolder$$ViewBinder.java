/*
 * Wires a HomeDiaryItemViewHolder to its layout: bind resolves the cover, text, info, switch
 * button, nickname and avatar views by id into the holder's fields, and unbind nulls all six.
 */
package com.fenvelin.user.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class HomeDiaryItemViewHolder$$ViewBinder<T extends HomeDiaryItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks up the view, failing with an error that names the field when the id is
    // missing, then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.text_text, "field 'textText'");
    target.textText = finder.castView(view, R.id.text_text, "field 'textText'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'textInfo'");
    target.textInfo = finder.castView(view, R.id.text_info, "field 'textInfo'");
    view = finder.findRequiredView(source, R.id.btn_switch, "field 'btnSwitch'");
    target.btnSwitch = finder.castView(view, R.id.btn_switch, "field 'btnSwitch'");
    view = finder.findRequiredView(source, R.id.text_nick_name, "field 'textNickName'");
    target.textNickName = finder.castView(view, R.id.text_nick_name, "field 'textNickName'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
  }

  /**
   * After unbind the holder's view fields are null, so it must be bound again before any of its
   * methods touch them.
   */
  @Override public void unbind(T target) {
    target.imgCover = null;
    target.textText = null;
    target.textInfo = null;
    target.btnSwitch = null;
    target.textNickName = null;
    target.imgAvatar = null;
  }
}
