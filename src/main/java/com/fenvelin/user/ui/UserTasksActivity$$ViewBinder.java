/*
 * Binds UserTasksActivity's list, refresh container and title fields by resource id in bind,
 * stopping at a missing view, and sets the same three fields to null in unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class UserTasksActivity$$ViewBinder<T extends UserTasksActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's declared type: RecyclerListView,
    // RefreshView or TitleView.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refresh, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.refreshView = null;
    target.titleView = null;
  }
}
