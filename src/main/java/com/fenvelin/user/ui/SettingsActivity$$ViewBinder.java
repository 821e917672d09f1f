/*
 * Binds the settings screen's views into SettingsActivity fields and clears them again. bind runs
 * one required lookup per view id, casts the view to the field's declared type and stores it on
 * the target. unbind nulls the same fields. The 15 fields handled here must match the @Bind fields
 * in SettingsActivity one for one, so adding, renaming or retyping a view there needs the same
 * change here.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.R;

/**
 * The generic bound lets the binder fill the package-visible fields of SettingsActivity or of any
 * subclass of it.
 */
public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up under source, and the quoted field name is the description the finder
   * reports if a lookup or cast fails, so a missing id in the layout stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every pair of steps: find the required view by id, then cast it
    // with the same id and description.
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.<FrameLayout>castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.<SimpleDraweeView>castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.menu_avatar, "field 'menuAvatar'");
    target.menuAvatar = finder.<LinearLayout>castView(view, R.id.menu_avatar, "field 'menuAvatar'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'textNickname'");
    target.textNickname = finder.<TextView>castView(view, R.id.text_nickname, "field 'textNickname'");
    view = finder.findRequiredView(source, R.id.menu_nick_name, "field 'menuNickName'");
    target.menuNickName = finder.<LinearLayout>castView(view, R.id.menu_nick_name, "field 'menuNickName'");
    view = finder.findRequiredView(source, R.id.text_contact, "field 'textContact'");
    target.textContact = finder.<TextView>castView(view, R.id.text_contact, "field 'textContact'");
    view = finder.findRequiredView(source, R.id.menu_contact, "field 'menuContact'");
    target.menuContact = finder.<LinearLayout>castView(view, R.id.menu_contact, "field 'menuContact'");
    view = finder.findRequiredView(source, R.id.text_wed_date, "field 'textWedDate'");
    target.textWedDate = finder.<TextView>castView(view, R.id.text_wed_date, "field 'textWedDate'");
    view = finder.findRequiredView(source, R.id.menu_wed_date, "field 'menuWedDate'");
    target.menuWedDate = finder.<LinearLayout>castView(view, R.id.menu_wed_date, "field 'menuWedDate'");
    view = finder.findRequiredView(source, R.id.text_hotel, "field 'textHotel'");
    target.textHotel = finder.<TextView>castView(view, R.id.text_hotel, "field 'textHotel'");
    view = finder.findRequiredView(source, R.id.menu_hotel, "field 'menuHotel'");
    target.menuHotel = finder.<LinearLayout>castView(view, R.id.menu_hotel, "field 'menuHotel'");
    view = finder.findRequiredView(source, R.id.text_msg_state, "field 'textMsgState'");
    target.textMsgState = finder.<TextView>castView(view, R.id.text_msg_state, "field 'textMsgState'");
    view = finder.findRequiredView(source, R.id.menu_msg_state, "field 'menuMsgState'");
    target.menuMsgState = finder.<LinearLayout>castView(view, R.id.menu_msg_state, "field 'menuMsgState'");
    // The feedback and logout menus are cast to TextView, not LinearLayout, which matches how
    // those two fields are declared in the activity.
    view = finder.findRequiredView(source, R.id.menu_feedback, "field 'menuFeedback'");
    target.menuFeedback = finder.<TextView>castView(view, R.id.menu_feedback, "field 'menuFeedback'");
    view = finder.findRequiredView(source, R.id.menu_logout, "field 'menuLogout'");
    target.menuLogout = finder.<TextView>castView(view, R.id.menu_logout, "field 'menuLogout'");
  }

  /**
   * Nulling every bound field drops the target's references to the views, so after this call each
   * of these fields is null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.layoutTitle = null;
    target.imgAvatar = null;
    target.menuAvatar = null;
    target.textNickname = null;
    target.menuNickName = null;
    target.textContact = null;
    target.menuContact = null;
    target.textWedDate = null;
    target.menuWedDate = null;
    target.textHotel = null;
    target.menuHotel = null;
    target.textMsgState = null;
    target.menuMsgState = null;
    target.menuFeedback = null;
    target.menuLogout = null;
  }
}
