/*
 * Binds the ten view fields of WorkFilterActivity to views in its layout and clears them again.
 * bind looks up each id in the source with findRequiredView, then casts the result to the field's
 * declared type with castView and stores it on the target. unbind sets the same ten fields to
 * null, so the activity no longer holds those views. WorkFilterActivity calls
 * ButterKnife.bind(this) right after setContentView, and only then are the fields usable.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class WorkFilterActivity$$ViewBinder<T extends com.fenvelin.user.ui.WorkFilterActivity> implements ViewBinder<T> {
  /**
   * The quoted description names the target field, so a failed lookup or cast can say which field
   * it was.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558506, "field 'imgClose'");
    target.imgClose = finder.castView(view, 2131558506, "field 'imgClose'");
    view = finder.findRequiredView(source, 2131558507, "field 'editMinc'");
    target.editMinc = finder.castView(view, 2131558507, "field 'editMinc'");
    view = finder.findRequiredView(source, 2131558508, "field 'editMaxc'");
    target.editMaxc = finder.castView(view, 2131558508, "field 'editMaxc'");
    view = finder.findRequiredView(source, 2131558509, "field 'textView8'");
    target.textView8 = finder.castView(view, 2131558509, "field 'textView8'");
    view = finder.findRequiredView(source, 2131558548, "field 'textWeddate'");
    target.textWeddate = finder.castView(view, 2131558548, "field 'textWeddate'");
    view = finder.findRequiredView(source, 2131558670, "field 'textType'");
    target.textType = finder.castView(view, 2131558670, "field 'textType'");
    view = finder.findRequiredView(source, 2131558671, "field 'textSex'");
    target.textSex = finder.castView(view, 2131558671, "field 'textSex'");
    view = finder.findRequiredView(source, 2131558511, "field 'btnReset'");
    target.btnReset = finder.castView(view, 2131558511, "field 'btnReset'");
    view = finder.findRequiredView(source, 2131558512, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, 2131558512, "field 'btnSubmit'");
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131558505, "field 'titleView'");
  }

  /**
   * Clears exactly the fields that bind set. After this, any access to them from the activity
   * gives null.
   */
  @Override public void unbind(T target) {
    target.imgClose = null;
    target.editMinc = null;
    target.editMaxc = null;
    target.textView8 = null;
    target.textWeddate = null;
    target.textType = null;
    target.textSex = null;
    target.btnReset = null;
    target.btnSubmit = null;
    target.titleView = null;
  }
}
