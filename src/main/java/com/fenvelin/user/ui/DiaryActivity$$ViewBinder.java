/*
 * Looks up five views of a DiaryActivity by id in the given source, casts each to its field's type
 * and stores it in that field, then clears the same fields on unbind. The string passed with each
 * lookup names the field, so a view that is missing or of the wrong type is reported against the
 * field it was meant for.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class DiaryActivity$$ViewBinder<T extends DiaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558484, "field 'imgBack'");
    target.imgBack = finder.castView(view, 2131558484, "field 'imgBack'");
    view = finder.findRequiredView(source, 2131558485, "field 'textTitle'");
    target.textTitle = finder.castView(view, 2131558485, "field 'textTitle'");
    view = finder.findRequiredView(source, 2131558640, "field 'imgCamera'");
    target.imgCamera = finder.castView(view, 2131558640, "field 'imgCamera'");
    view = finder.findRequiredView(source, 2131558483, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, 2131558483, "field 'layoutTitle'");
    view = finder.findRequiredView(source, 2131558666, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131558666, "field 'recyclerView'");
  }

  /**
   * Drops exactly the five references that bind set, so the activity stops holding its views. It
   * changes nothing on the views themselves, such as listeners set on them.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textTitle = null;
    target.imgCamera = null;
    target.layoutTitle = null;
    target.recyclerView = null;
  }
}
