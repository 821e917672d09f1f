/*
 * Binds the eleven view fields of a UserActivity target to the views found in source by resource
 * id, and clears them again. bind looks up each view with findRequiredView and then casts it to
 * the field's type with castView. Both calls get the field's name so that a failure message can
 * name it. unbind sets the same eleven fields to null.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class UserActivity$$ViewBinder<T extends UserActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // The view variable is reused for every lookup. Each field is assigned right after its own
    // lookup, so a missing view stops binding at that field.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.menu_avatar, "field 'menuAvatar'");
    target.menuAvatar = finder.castView(view, R.id.menu_avatar, "field 'menuAvatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.menu_name, "field 'menuName'");
    target.menuName = finder.castView(view, R.id.menu_name, "field 'menuName'");
    view = finder.findRequiredView(source, R.id.text_tel, "field 'textTel'");
    target.textTel = finder.castView(view, R.id.text_tel, "field 'textTel'");
    view = finder.findRequiredView(source, R.id.menu_tel, "field 'menuTel'");
    target.menuTel = finder.castView(view, R.id.menu_tel, "field 'menuTel'");
    view = finder.findRequiredView(source, R.id.text_wed_date, "field 'textWedDate'");
    target.textWedDate = finder.castView(view, R.id.text_wed_date, "field 'textWedDate'");
    view = finder.findRequiredView(source, R.id.menu_wed_date, "field 'menuWedDate'");
    target.menuWedDate = finder.castView(view, R.id.menu_wed_date, "field 'menuWedDate'");
    view = finder.findRequiredView(source, R.id.text_hotel, "field 'textHotel'");
    target.textHotel = finder.castView(view, R.id.text_hotel, "field 'textHotel'");
    view = finder.findRequiredView(source, R.id.menu_hotel, "field 'menuHotel'");
    target.menuHotel = finder.castView(view, R.id.menu_hotel, "field 'menuHotel'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.imgAvatar = null;
    target.menuAvatar = null;
    target.textName = null;
    target.menuName = null;
    target.textTel = null;
    target.menuTel = null;
    target.textWedDate = null;
    target.menuWedDate = null;
    target.textHotel = null;
    target.menuHotel = null;
  }
}
