/*
 * Binds TitleView's back image and title text fields to views looked up by id under the source,
 * and nulls both on unbind. The string passed with each lookup names the field in the error that
 * findRequiredView raises when a view is missing.
 */
package com.fenvelin.user.view;

import android.view.View;

import com.fenvelin.user.R;

import butterknife.ButterKnife;

public class TitleView$$ViewBinder<T extends TitleView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
        target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
        view = (View) finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    }

    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.textTitle = null;
    }
}
