/*
 * Binds the order-form views of a FillOrderInfoActivity for ButterKnife and releases them again.
 * bind looks up each view by its numeric id in the given source through the Finder and casts it to
 * the type of the matching target field. unbind sets those same eighteen fields back to null. The
 * activity's fields carry no access modifier, so this binder must stay in the same package to
 * write them directly.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * The bound on T lets the same binder serve FillOrderInfoActivity and any subclass of it, since
 * only the inherited fields are written.
 */
public class FillOrderInfoActivity$$ViewBinder<T extends FillOrderInfoActivity> implements ViewBinder<T> {
  /**
   * Every lookup goes through the Finder, which decides how a view is found in source. The same
   * code can therefore bind against an activity or a view root. Pairs run in a fixed order: fetch
   * the view, then cast and assign it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these views stops binding at that point.
    view = finder.findRequiredView(source, 2131558563, "field 'textWedTime'");
    // castView converts the found View to the declared field type, and a type mismatch also fails
    // with the field named in the message.
    target.textWedTime = finder.castView(view, 2131558563, "field 'textWedTime'");
    view = finder.findRequiredView(source, 2131558562, "field 'viewWedTime'");
    target.viewWedTime = finder.castView(view, 2131558562, "field 'viewWedTime'");
    view = finder.findRequiredView(source, 2131558565, "field 'radioLunch'");
    target.radioLunch = finder.castView(view, 2131558565, "field 'radioLunch'");
    view = finder.findRequiredView(source, 2131558566, "field 'radioDinner'");
    target.radioDinner = finder.castView(view, 2131558566, "field 'radioDinner'");
    view = finder.findRequiredView(source, 2131558564, "field 'radioGroupTime'");
    target.radioGroupTime = finder.castView(view, 2131558564, "field 'radioGroupTime'");
    view = finder.findRequiredView(source, 2131558568, "field 'textWedAddr'");
    target.textWedAddr = finder.castView(view, 2131558568, "field 'textWedAddr'");
    view = finder.findRequiredView(source, 2131558567, "field 'viewWedAddr'");
    target.viewWedAddr = finder.castView(view, 2131558567, "field 'viewWedAddr'");
    view = finder.findRequiredView(source, 2131558569, "field 'editHotel'");
    target.editHotel = finder.castView(view, 2131558569, "field 'editHotel'");
    view = finder.findRequiredView(source, 2131558570, "field 'editName1'");
    target.editName1 = finder.castView(view, 2131558570, "field 'editName1'");
    view = finder.findRequiredView(source, 2131558572, "field 'textAddContact'");
    target.textAddContact = finder.castView(view, 2131558572, "field 'textAddContact'");
    view = finder.findRequiredView(source, 2131558574, "field 'editName2'");
    target.editName2 = finder.castView(view, 2131558574, "field 'editName2'");
    view = finder.findRequiredView(source, 2131558575, "field 'editPhone2'");
    target.editPhone2 = finder.castView(view, 2131558575, "field 'editPhone2'");
    view = finder.findRequiredView(source, 2131558573, "field 'viewSecondContact'");
    target.viewSecondContact = finder.castView(view, 2131558573, "field 'viewSecondContact'");
    view = finder.findRequiredView(source, 2131558576, "field 'editMemo'");
    target.editMemo = finder.castView(view, 2131558576, "field 'editMemo'");
    view = finder.findRequiredView(source, 2131558577, "field 'checkContract'");
    target.checkContract = finder.castView(view, 2131558577, "field 'checkContract'");
    view = finder.findRequiredView(source, 2131558578, "field 'textContract'");
    target.textContract = finder.castView(view, 2131558578, "field 'textContract'");
    view = finder.findRequiredView(source, 2131558504, "field 'textNext'");
    target.textNext = finder.castView(view, 2131558504, "field 'textNext'");
    view = finder.findRequiredView(source, 2131558571, "field 'editPhone1'");
    target.editPhone1 = finder.castView(view, 2131558571, "field 'editPhone1'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds its old view hierarchy. Code
   * that reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.textWedTime = null;
    target.viewWedTime = null;
    target.radioLunch = null;
    target.radioDinner = null;
    target.radioGroupTime = null;
    target.textWedAddr = null;
    target.viewWedAddr = null;
    target.editHotel = null;
    target.editName1 = null;
    target.textAddContact = null;
    target.editName2 = null;
    target.editPhone2 = null;
    target.viewSecondContact = null;
    target.editMemo = null;
    target.checkContract = null;
    target.textContract = null;
    target.textNext = null;
    target.editPhone1 = null;
  }
}
