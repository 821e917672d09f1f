/*
 * Binds the entry editor's seven view fields from the source by the ids passed to
 * findRequiredView, and clears them again. Each bound view is cast to the type of its field, so a
 * layout whose view has another type fails at bind time rather than later. unbind nulls the same
 * seven fields.
 */
package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class DiaryWriteActivity$$ViewBinder<T extends DiaryWriteActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when a view is missing, so every one of these fields must be present in
   * the layout the activity sets.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558484, "field 'imgBack'");
    target.imgBack = finder.castView(view, 2131558484, "field 'imgBack'");
    view = finder.findRequiredView(source, 2131558485, "field 'textTitle'");
    target.textTitle = finder.castView(view, 2131558485, "field 'textTitle'");
    view = finder.findRequiredView(source, 2131558487, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, 2131558487, "field 'textSubmit'");
    view = finder.findRequiredView(source, 2131558483, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, 2131558483, "field 'layoutTitle'");
    view = finder.findRequiredView(source, 2131558678, "field 'editText'");
    target.editText = finder.castView(view, 2131558678, "field 'editText'");
    view = finder.findRequiredView(source, 2131558679, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, 2131558679, "field 'recyclerview'");
    view = finder.findRequiredView(source, 2131558680, "field 'textLocation'");
    target.textLocation = finder.castView(view, 2131558680, "field 'textLocation'");
  }

  /**
   * Sets each field filled by bind to null, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.textTitle = null;
    target.textSubmit = null;
    target.layoutTitle = null;
    target.editText = null;
    target.recyclerview = null;
    target.textLocation = null;
  }
}
