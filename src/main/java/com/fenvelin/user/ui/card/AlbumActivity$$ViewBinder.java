/*
 * Binds AlbumActivity's four header and list views: for each field it looks up the view with a
 * fixed id in source, casts it to the field's declared type and assigns it to target, and unbind
 * nulls the same four fields. Because findRequiredView throws when an id is absent, a layout
 * lacking any of them fails at bind time.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class AlbumActivity$$ViewBinder<T extends com.fenvelin.user.ui.card.AlbumActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131558487, "field 'textSubmit'");
        target.textSubmit = finder.castView(view, 2131558487, "field 'textSubmit'");
        view = finder.findRequiredView(source, 2131558488, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, 2131558488, "field 'recyclerView'");
        view = finder.findRequiredView(source, 2131558484, "field 'imgBack'");
        target.imgBack = finder.castView(view, 2131558484, "field 'imgBack'");
        view = finder.findRequiredView(source, 2131558486, "field 'textCancel'");
        target.textCancel = finder.castView(view, 2131558486, "field 'textCancel'");
    }

    @Override public void unbind(T target) {
        target.textSubmit = null;
        target.recyclerView = null;
        target.imgBack = null;
        target.textCancel = null;
    }
}
