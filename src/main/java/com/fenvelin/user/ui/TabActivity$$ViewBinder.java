/*
 * Looks up the three views TabActivity needs in the given source through the ButterKnife Finder,
 * casts them where the field type needs it, and stores them in the target's fields.
 * findRequiredView fails when a view is absent, naming the quoted field in its message.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import fenvelin.viewkit.TabGroup;

public class TabActivity$$ViewBinder<T extends TabActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558650, "field 'tabGroup'");
    target.tabGroup = finder.<TabGroup>castView(view, 2131558650, "field 'tabGroup'");
    view = finder.findRequiredView(source, 2131558649, "field 'viewShadow'");
    target.viewShadow = view;
    view = finder.findRequiredView(source, 2131558647, "field 'layoutRoot'");
    target.layoutRoot = finder.<FrameLayout>castView(view, 2131558647, "field 'layoutRoot'");
  }

  /**
   * Clears the same three fields that bind set, so the target holds no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.tabGroup = null;
    target.viewShadow = null;
    target.layoutRoot = null;
  }
}
