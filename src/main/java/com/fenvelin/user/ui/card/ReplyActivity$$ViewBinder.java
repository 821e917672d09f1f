/*
 * Binds ReplyActivity's refresh view, three radio buttons, radio group, recycler view and three
 * tag views. All except the tag views are cast; the tag views stay plain View references. unbind
 * sets each of the nine fields back to null so the activity stops referencing the views.
 */
package com.fenvelin.user.ui.card;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.view.RefreshView;

public class ReplyActivity$$ViewBinder<T extends ReplyActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required, so binding fails if the layout lacks any of these ids, and the
   * quoted field name shows which one is missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558538, "field 'refreshView'");
    target.refreshView = finder.castView(view, 2131558538, "field 'refreshView'");
    view = finder.findRequiredView(source, 2131558614, "field 'radio1'");
    target.radio1 = finder.castView(view, 2131558614, "field 'radio1'");
    view = finder.findRequiredView(source, 2131558615, "field 'radio2'");
    target.radio2 = finder.castView(view, 2131558615, "field 'radio2'");
    view = finder.findRequiredView(source, 2131558616, "field 'radio3'");
    target.radio3 = finder.castView(view, 2131558616, "field 'radio3'");
    view = finder.findRequiredView(source, 2131558595, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, 2131558595, "field 'radioGroup'");
    view = finder.findRequiredView(source, 2131558488, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131558488, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131558617, "field 'viewTag1'");
    // The tag views are stored uncast because their fields are declared as View.
    target.viewTag1 = view;
    view = finder.findRequiredView(source, 2131558618, "field 'viewTag2'");
    target.viewTag2 = view;
    view = finder.findRequiredView(source, 2131558619, "field 'viewTag3'");
    target.viewTag3 = view;
  }

  /**
   * Mirrors bind field for field, so any field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.refreshView = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radioGroup = null;
    target.recyclerView = null;
    target.viewTag1 = null;
    target.viewTag2 = null;
    target.viewTag3 = null;
  }
}
