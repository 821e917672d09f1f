/*
 * Finds nine views of a DiaryEventActivity in the source by fixed ids, casts each to its field's
 * type and assigns it, and sets the same nine fields back to null on unbind. Every lookup is
 * required, so the layout has to hold each of these ids. The string passed along names the field,
 * so a missing or mistyped view is reported against the field it belongs to.
 */
package com.fenvelin.user.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class DiaryEventActivity$$ViewBinder<T extends DiaryEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558557, "field 'content'");
    target.content = finder.castView(view, 2131558557, "field 'content'");
    view = finder.findRequiredView(source, 2131558560, "field 'editComment'");
    target.editComment = finder.castView(view, 2131558560, "field 'editComment'");
    view = finder.findRequiredView(source, 2131558512, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, 2131558512, "field 'btnSubmit'");
    view = finder.findRequiredView(source, 2131558556, "field 'refresh'");
    target.refresh = finder.castView(view, 2131558556, "field 'refresh'");
    view = finder.findRequiredView(source, 2131558554, "field 'textDelete'");
    target.textDelete = finder.castView(view, 2131558554, "field 'textDelete'");
    view = finder.findRequiredView(source, 2131558558, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, 2131558558, "field 'layoutInput'");
    view = finder.findRequiredView(source, 2131558555, "field 'textMore'");
    target.textMore = finder.castView(view, 2131558555, "field 'textMore'");
    view = finder.findRequiredView(source, 2131558559, "field 'imgEmoji'");
    target.imgEmoji = finder.castView(view, 2131558559, "field 'imgEmoji'");
    view = finder.findRequiredView(source, 2131558561, "field 'emojiKeybord'");
    target.emojiKeybord = finder.castView(view, 2131558561, "field 'emojiKeybord'");
  }

  /**
   * Clears every field that bind set. After this, the activity code that reads these fields would
   * find null, so it should not run once unbind has been called.
   */
  @Override public void unbind(T target) {
    target.content = null;
    target.editComment = null;
    target.btnSubmit = null;
    target.refresh = null;
    target.textDelete = null;
    target.layoutInput = null;
    target.textMore = null;
    target.imgEmoji = null;
    target.emojiKeybord = null;
  }
}
