/*
 * Attaches a LoadingViewHolder to its layout by finding the loading text view by id into
 * textLoading, which unbind sets back to null.
 */
package com.fenvelin.user.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class LoadingViewHolder$$ViewBinder<T extends LoadingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_loading, "field 'textLoading'");
    target.textLoading = finder.castView(view, R.id.text_loading, "field 'textLoading'");
  }

  @Override public void unbind(T target) {
    target.textLoading = null;
  }
}
