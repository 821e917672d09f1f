/*
 * Connects a TeamTaskViewHolder to its item layout. bind looks up each of the eight views by
 * resource id in source, casts it to the field's declared type and stores it on the target, and
 * unbind clears the same eight fields. bind has to run before any field is read.
 */
package com.fenvelin.user.holder;

import android.view.View;

import com.fenvelin.user.R;

public class TeamTaskViewHolder$$ViewBinder<T extends TeamTaskViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the id is missing, and castView
        // fails when the view's class does not match the field, so a layout that drops or retypes
        // a view breaks here, at that field.
        target.textService = finder.castView((View) finder.findRequiredView(source, R.id.text_service, "field 'textService'"), R.id.text_service, "field 'textService'");
        target.textAction = finder.castView((View) finder.findRequiredView(source, R.id.text_action, "field 'textAction'"), R.id.text_action, "field 'textAction'");
        target.imgAvatar = finder.castView((View) finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"), R.id.img_avatar, "field 'imgAvatar'");
        target.textTask = finder.castView((View) finder.findRequiredView(source, R.id.text_task, "field 'textTask'"), R.id.text_task, "field 'textTask'");
        target.textDate = finder.castView((View) finder.findRequiredView(source, R.id.text_date, "field 'textDate'"), R.id.text_date, "field 'textDate'");
        target.textOverdue = finder.castView((View) finder.findRequiredView(source, R.id.text_overdue, "field 'textOverdue'"), R.id.text_overdue, "field 'textOverdue'");
        target.textProgress = finder.castView((View) finder.findRequiredView(source, R.id.text_progress, "field 'textProgress'"), R.id.text_progress, "field 'textProgress'");
        target.progress = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field lets the target drop its view references; this list must match the
        // fields bind sets.
        target.textService = null;
        target.textAction = null;
        target.imgAvatar = null;
        target.textTask = null;
        target.textDate = null;
        target.textOverdue = null;
        target.textProgress = null;
        target.progress = null;
    }
}
