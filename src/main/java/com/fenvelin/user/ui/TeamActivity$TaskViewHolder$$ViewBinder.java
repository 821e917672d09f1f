/*
 * Wires the icon, name, description, date and state views of a task row onto
 * TeamActivity.TaskViewHolder fields, and nulls them on unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class TeamActivity$TaskViewHolder$$ViewBinder<T extends TeamActivity.TaskViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // castView reports a view whose type does not match the field using the quoted field name.
        view = finder.findRequiredView(source, R.id.img_ico, "field 'imgIco'");
        target.imgIco = finder.castView(view, R.id.img_ico, "field 'imgIco'");
        // text_name is looked up inside this row's own source view, so it does not clash with the
        // header row's view of the same id.
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc'");
        target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
        view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
        target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
        view = finder.findRequiredView(source, R.id.text_state, "field 'textState'");
        target.textState = finder.castView(view, R.id.text_state, "field 'textState'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding nulls exactly the five fields that bind set.
        target.imgIco = null;
        target.textName = null;
        target.textDesc = null;
        target.textDate = null;
        target.textState = null;
    }
}
