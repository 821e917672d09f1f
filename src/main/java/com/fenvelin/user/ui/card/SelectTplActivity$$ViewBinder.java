/*
 * Sets SelectTplActivity's recyclerView from the R.id.recycler view on bind and clears it on
 * unbind; findRequiredView stops binding with an error if the layout lacks that id.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class SelectTplActivity$$ViewBinder<T extends SelectTplActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
