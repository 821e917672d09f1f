/*
 * Binds the title bar and list of the team tasks screen to TeamTasksActivity fields, throwing at
 * bind time if either id is missing, and nulls both in unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class TeamTasksActivity$$ViewBinder<T extends TeamTasksActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        // listView is cast to RecyclerListView, the field's declared type.
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.listView = null;
    }
}
