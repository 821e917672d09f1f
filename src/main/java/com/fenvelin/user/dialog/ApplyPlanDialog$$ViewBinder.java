/*
 * Binds the dialog's six annotated fields to views in the inflated layout and clears them again.
 * bind looks up each required view by id and casts it to the field's type, and unbind sets every
 * field back to null so the target no longer holds the views.
 */
package com.fenvelin.user.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class ApplyPlanDialog$$ViewBinder<T extends com.fenvelin.user.dialog.ApplyPlanDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the given field description when the id is absent from the
    // layout, so every id here must exist.
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editName'");
    target.editName = finder.castView(view, R.id.edit_name, "field 'editName'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.btn_notnow, "field 'btnNotnow'");
    target.btnNotnow = finder.castView(view, R.id.btn_notnow, "field 'btnNotnow'");
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail'");
    target.btnDetail = finder.castView(view, R.id.btn_detail, "field 'btnDetail'");
    view = finder.findRequiredView(source, R.id.edit_weddate, "field 'editWeddate'");
    target.editWeddate = finder.castView(view, R.id.edit_weddate, "field 'editWeddate'");
  }

  @Override public void unbind(T target) {
    target.editName = null;
    target.editPhone = null;
    target.btnApply = null;
    target.btnNotnow = null;
    target.btnDetail = null;
    target.editWeddate = null;
  }
}
