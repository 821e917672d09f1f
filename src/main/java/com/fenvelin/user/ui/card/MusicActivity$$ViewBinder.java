/*
 * Looks up the two views MusicActivity needs, casts each one to its field's type and stores it,
 * then clears both fields on unbind so the activity no longer holds the views.
 */
package com.fenvelin.user.ui.card;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MusicActivity$$ViewBinder<T extends MusicActivity> implements ViewBinder<T> {
  /**
   * Each lookup is required, and the quoted field name identifies the missing view if an id is
   * absent.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558487, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, 2131558487, "field 'textSubmit'");
    view = finder.findRequiredView(source, 2131558488, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131558488, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.textSubmit = null;
    target.recyclerView = null;
  }
}
