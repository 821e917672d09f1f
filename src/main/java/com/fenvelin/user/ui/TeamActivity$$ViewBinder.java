/*
 * Binds the team detail screen's title bar, list and the view with id icon_pay onto TeamActivity
 * fields, and clears them again on unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class TeamActivity$$ViewBinder<T extends TeamActivity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field name in its message when the layout lacks
        // the id, so a missing view fails at bind time.
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.icon_pay, "field 'imgCall'");
        target.imgCall = finder.castView(view, R.id.icon_pay, "field 'imgCall'");
    }

    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.listView = null;
        target.imgCall = null;
    }
}
