/*
 * Binds CardPageActivity's five views (the delete and return buttons, the frame container, the
 * edit label and the save button) by looking each up in source under a fixed id, casting it to the
 * field's type and assigning it; unbind sets all five back to null. findRequiredView throws if an
 * id is missing, so binding fails at once rather than leaving a field null.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CardPageActivity$$ViewBinder<T extends com.fenvelin.user.ui.card.CardPageActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558580, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, 2131558580, "field 'imgDelete'");
    view = finder.findRequiredView(source, 2131558579, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, 2131558579, "field 'frameLayout'");
    view = finder.findRequiredView(source, 2131558581, "field 'imgReturn'");
    target.imgReturn = finder.castView(view, 2131558581, "field 'imgReturn'");
    view = finder.findRequiredView(source, 2131558582, "field 'textEdit'");
    target.textEdit = finder.castView(view, 2131558582, "field 'textEdit'");
    view = finder.findRequiredView(source, 2131558583, "field 'imgSave'");
    target.imgSave = finder.castView(view, 2131558583, "field 'imgSave'");
  }

  @Override public void unbind(T target) {
    target.imgDelete = null;
    target.frameLayout = null;
    target.imgReturn = null;
    target.textEdit = null;
    target.imgSave = null;
  }
}
