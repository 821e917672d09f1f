/*
 * Connects the seven views of the EditCardActivity screen, six text buttons and the page list, to
 * the activity's fields, and unbind sets each back to null. EditCardActivity.onCreate calls
 * ButterKnife.bind before attaching any listener, since each listener is set on one of these
 * fields.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import butterknife.ButterKnife;

public class EditCardActivity$$ViewBinder<T extends EditCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the layout lacks an id, bind stops with an error naming that
    // field, and the fields after it stay unset.
    view = finder.findRequiredView(source, 2131558540, "field 'textClose'");
    target.textClose = finder.castView(view, 2131558540, "field 'textClose'");
    view = finder.findRequiredView(source, 2131558541, "field 'textMusic'");
    target.textMusic = finder.castView(view, 2131558541, "field 'textMusic'");
    view = finder.findRequiredView(source, 2131558542, "field 'textAlbum'");
    target.textAlbum = finder.castView(view, 2131558542, "field 'textAlbum'");
    view = finder.findRequiredView(source, 2131558543, "field 'textMsg'");
    target.textMsg = finder.castView(view, 2131558543, "field 'textMsg'");
    view = finder.findRequiredView(source, 2131558544, "field 'textPreview'");
    target.textPreview = finder.castView(view, 2131558544, "field 'textPreview'");
    view = finder.findRequiredView(source, 2131558545, "field 'textShare'");
    target.textShare = finder.castView(view, 2131558545, "field 'textShare'");
    view = finder.findRequiredView(source, 2131558488, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131558488, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.textClose = null;
    target.textMusic = null;
    target.textAlbum = null;
    target.textMsg = null;
    target.textPreview = null;
    target.textShare = null;
    target.recyclerView = null;
  }
}
