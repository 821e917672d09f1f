/*
 * Fills WordsActivity's submit text, avatar image, edit-avatar button and words editor, looking up
 * each as required and casting it to its field's type, and nulls the same four fields on unbind.
 */
package com.fenvelin.user.ui.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class WordsActivity$$ViewBinder<T extends WordsActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The submit view uses the same lookup id as textSubmit in MusicActivity's binder.
    view = finder.findRequiredView(source, 2131558487, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, 2131558487, "field 'textSubmit'");
    view = finder.findRequiredView(source, 2131558658, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, 2131558658, "field 'imgAvatar'");
    view = finder.findRequiredView(source, 2131558667, "field 'btnEditAvatar'");
    target.btnEditAvatar = finder.castView(view, 2131558667, "field 'btnEditAvatar'");
    view = finder.findRequiredView(source, 2131558668, "field 'editWords'");
    target.editWords = finder.castView(view, 2131558668, "field 'editWords'");
  }

  @Override public void unbind(T target) {
    target.textSubmit = null;
    target.imgAvatar = null;
    target.btnEditAvatar = null;
    target.editWords = null;
  }
}
