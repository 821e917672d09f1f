/*
 * Copies views from an inflated layout into the matching fields of a MainActivity: bind looks up
 * each of nine ids in the source, casts the view to the field's type and assigns it, and unbind
 * sets the same nine fields back to null. The quoted field names only label the view in
 * ButterKnife's error if a lookup or cast fails.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

import fenvelin.viewkit.TabGroup;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every one of
    // these views must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
    view = finder.findRequiredView(source, R.id.tab_home, "field 'tabHome'");
    target.tabHome = finder.castView(view, R.id.tab_home, "field 'tabHome'");
    view = finder.findRequiredView(source, R.id.tab_case, "field 'tabCase'");
    target.tabCase = finder.castView(view, R.id.tab_case, "field 'tabCase'");
    view = finder.findRequiredView(source, R.id.tab_prepare, "field 'tabPrepare'");
    target.tabPrepare = finder.castView(view, R.id.tab_prepare, "field 'tabPrepare'");
    view = finder.findRequiredView(source, R.id.tab_card, "field 'tabCard'");
    target.tabCard = finder.castView(view, R.id.tab_card, "field 'tabCard'");
    view = finder.findRequiredView(source, R.id.tab_user, "field 'tabUser'");
    target.tabUser = finder.castView(view, R.id.tab_user, "field 'tabUser'");
    view = finder.findRequiredView(source, R.id.tab_group, "field 'tabGroup'");
    target.tabGroup = finder.castView(view, R.id.tab_group, "field 'tabGroup'");
    view = finder.findRequiredView(source, R.id.dot_home, "field 'dotHome'");
    target.dotHome = finder.castView(view, R.id.dot_home, "field 'dotHome'");
    view = finder.findRequiredView(source, R.id.dot_prepare, "field 'dotPrepare'");
    target.dotPrepare = finder.castView(view, R.id.dot_prepare, "field 'dotPrepare'");
  }

  /**
   * Clearing the bound fields drops the activity's references to the views; the fields stay null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tabContent = null;
    target.tabHome = null;
    target.tabCase = null;
    target.tabPrepare = null;
    target.tabCard = null;
    target.tabUser = null;
    target.tabGroup = null;
    target.dotHome = null;
    target.dotPrepare = null;
  }
}
