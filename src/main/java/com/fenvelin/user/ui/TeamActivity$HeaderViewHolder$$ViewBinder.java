/*
 * Wires the five views of a team header row onto TeamActivity.HeaderViewHolder fields by id, then
 * nulls the same five fields in unbind so the holder stops referencing them.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.R;

public class TeamActivity$HeaderViewHolder$$ViewBinder<T extends TeamActivity.HeaderViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view in source, failing if it is absent, then casts it to the
        // field's type; the quoted string only names the field in error messages.
        view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
        target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.text_vocation, "field 'textVocation'");
        target.textVocation = finder.castView(view, R.id.text_vocation, "field 'textVocation'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress_bar, "field 'progress'");
        view = finder.findRequiredView(source, R.id.text_progress, "field 'textProgress'");
        target.textProgress = finder.castView(view, R.id.text_progress, "field 'textProgress'");
    }

    @Override
    public void unbind(T target) {
        // Unbind clears exactly the fields bind assigns, so adding a bound field means adding it
        // to both methods.
        target.imgAvatar = null;
        target.textName = null;
        target.textVocation = null;
        target.progress = null;
        target.textProgress = null;
    }
}
