/*
 * Wires the six views of PreparWaiter: the avatar, the name text, the connect button, the question
 * icon, the address link text and the title bar. bind finds each id in the source with
 * findRequiredView and casts it to the field type with castView. Both fail with the quoted field
 * description on a missing id or a wrong type. unbind nulls the same fields.
 */
package com.fenvelin.user.ui.module;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class PreparWaiter$$ViewBinder<T extends PreparWaiter> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.btn_connect, "field 'btnConnect'");
    target.btnConnect = finder.castView(view, R.id.btn_connect, "field 'btnConnect'");
    view = finder.findRequiredView(source, R.id.img_question, "field 'imgQuestion'");
    target.imgQuestion = finder.castView(view, R.id.img_question, "field 'imgQuestion'");
    view = finder.findRequiredView(source, R.id.text_link_address, "field 'textLinkAddress'");
    target.textLinkAddress = finder.castView(view, R.id.text_link_address, "field 'textLinkAddress'");
    // titleView is cast to the custom TitleView type, so the view at title_view must be of that
    // class.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.imgAvatar = null;
    target.textName = null;
    target.btnConnect = null;
    target.imgQuestion = null;
    target.textLinkAddress = null;
    target.titleView = null;
  }
}
