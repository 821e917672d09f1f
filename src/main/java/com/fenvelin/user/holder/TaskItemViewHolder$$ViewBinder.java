/*
 * Connects a TaskItemViewHolder to its task-item layout. bind looks up six views by id (title, end
 * date, description, the two buttons and their container), casts each to its field's type and
 * assigns it. unbind sets the same six fields back to null. ButterKnife.bind in the holder's
 * constructor drives this binder.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

import fenvelin.viewkit.IconButton;

public class TaskItemViewHolder$$ViewBinder<T extends TaskItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description when the id is absent, and castView
    // reports it again if the view has the wrong type.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_end_date, "field 'textEndDate'");
    target.textEndDate = (TextView) finder.castView(view, R.id.text_end_date, "field 'textEndDate'");
    view = finder.findRequiredView(source, R.id.text_text, "field 'textText'");
    target.textText = (TextView) finder.castView(view, R.id.text_text, "field 'textText'");
    view = finder.findRequiredView(source, R.id.btn_modify_date, "field 'btnModifyDate'");
    target.btnModifyDate = (IconButton) finder.castView(view, R.id.btn_modify_date, "field 'btnModifyDate'");
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'");
    target.btnDone = (Button) finder.castView(view, R.id.btn_done, "field 'btnDone'");
    view = finder.findRequiredView(source, R.id.layout_buttons, "field 'layoutButtons'");
    target.layoutButtons = (LinearLayout) finder.castView(view, R.id.layout_buttons, "field 'layoutButtons'");
  }

  /**
   * Clearing the fields stops the holder from keeping views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textEndDate = null;
    target.textText = null;
    target.btnModifyDate = null;
    target.btnDone = null;
    target.layoutButtons = null;
  }
}
