/*
 * Binds the twelve view fields of a UserFragment target to the views found in source by resource
 * id, and clears them again. bind looks up each view with findRequiredView and casts it to the
 * field's declared type with castView. The field name goes along for failure messages. unbind
 * nulls the same twelve fields.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class UserFragment$$ViewBinder<T extends UserFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // The variable is reused for each lookup and cast; tag_diary is the only plain label among the
    // row fields.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_info, "field 'textInfo'");
    target.textInfo = finder.castView(view, R.id.text_info, "field 'textInfo'");
    view = finder.findRequiredView(source, R.id.menu_user, "field 'menuUser'");
    target.menuUser = finder.castView(view, R.id.menu_user, "field 'menuUser'");
    view = finder.findRequiredView(source, R.id.tag_diary, "field 'tagDiary'");
    target.tagDiary = finder.castView(view, R.id.tag_diary, "field 'tagDiary'");
    view = finder.findRequiredView(source, R.id.menu_diary, "field 'menuDiary'");
    target.menuDiary = finder.castView(view, R.id.menu_diary, "field 'menuDiary'");
    view = finder.findRequiredView(source, R.id.menu_coin, "field 'menuCoin'");
    target.menuCoin = finder.castView(view, R.id.menu_coin, "field 'menuCoin'");
    view = finder.findRequiredView(source, R.id.menu_collect, "field 'menuCollect'");
    target.menuCollect = finder.castView(view, R.id.menu_collect, "field 'menuCollect'");
    view = finder.findRequiredView(source, R.id.menu_order, "field 'menuOrder'");
    target.menuOrder = finder.castView(view, R.id.menu_order, "field 'menuOrder'");
    view = finder.findRequiredView(source, R.id.menu_setting, "field 'menuSetting'");
    target.menuSetting = finder.castView(view, R.id.menu_setting, "field 'menuSetting'");
    view = finder.findRequiredView(source, R.id.menu_cart, "field 'menuCart'");
    target.menuCart = finder.castView(view, R.id.menu_cart, "field 'menuCart'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.imgAvatar = null;
    target.textName = null;
    target.textInfo = null;
    target.menuUser = null;
    target.tagDiary = null;
    target.menuDiary = null;
    target.menuCoin = null;
    target.menuCollect = null;
    target.menuOrder = null;
    target.menuSetting = null;
    target.menuCart = null;
  }
}
