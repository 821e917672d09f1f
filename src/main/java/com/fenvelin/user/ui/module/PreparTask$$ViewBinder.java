/*
 * Wires the twelve views of PreparTask: the list, the countdown, date and address texts, the team
 * text, the avatar, both message badge views, both radio buttons, their group and the top layout.
 * bind looks each id up in the source with findRequiredView, which fails with the quoted field
 * description when the layout lacks it. castView then converts the view to the field's declared
 * type. unbind clears the same twelve fields so the target no longer holds its child views.
 */
package com.fenvelin.user.ui.module;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class PreparTask$$ViewBinder<T extends PreparTask> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The list field is a RecyclerView, so castView fails if the view at list_view has another
    // type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.text_wedding_last, "field 'textWedLast'");
    target.textWedLast = finder.castView(view, R.id.text_wedding_last, "field 'textWedLast'");
    view = finder.findRequiredView(source, R.id.text_wedding_date, "field 'textWedDate'");
    target.textWedDate = finder.castView(view, R.id.text_wedding_date, "field 'textWedDate'");
    view = finder.findRequiredView(source, R.id.text_wedding_address, "field 'textWedAddress'");
    target.textWedAddress = finder.castView(view, R.id.text_wedding_address, "field 'textWedAddress'");
    view = finder.findRequiredView(source, R.id.text_team, "field 'textTeam'");
    target.textTeam = finder.castView(view, R.id.text_team, "field 'textTeam'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.text_msgs, "field 'textMsgs'");
    target.textMsgs = finder.castView(view, R.id.text_msgs, "field 'textMsgs'");
    view = finder.findRequiredView(source, R.id.img_msg_dots, "field 'imgMsgDots'");
    target.imgMsgDots = finder.castView(view, R.id.img_msg_dots, "field 'imgMsgDots'");
    view = finder.findRequiredView(source, R.id.radio_1, "field 'radio1'");
    target.radio1 = finder.castView(view, R.id.radio_1, "field 'radio1'");
    view = finder.findRequiredView(source, R.id.radio_2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.radio_2, "field 'radio2'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
  }

  @Override
  public void unbind(T target) {
    // The order here follows bind, and any field added to bind needs a matching null here.
    target.listView = null;
    target.textWedLast = null;
    target.textWedDate = null;
    target.textWedAddress = null;
    target.textTeam = null;
    target.imgAvatar = null;
    target.textMsgs = null;
    target.imgMsgDots = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radioGroup = null;
    target.layoutTop = null;
  }
}
