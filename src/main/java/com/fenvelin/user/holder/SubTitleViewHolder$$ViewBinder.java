/*
 * Wires a SubTitleViewHolder to its layout: bind looks up the icon view and two text views by id
 * in the source and stores them on the target, and unbind clears those fields again.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class SubTitleViewHolder$$ViewBinder<T extends SubTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field description if the id is absent from the source.
    view = finder.findRequiredView(source, R.id.view_ico, "field 'viewIco'");
    target.viewIco = view;
    view = finder.findRequiredView(source, R.id.text_text, "field 'textText'");
    target.textText = finder.castView(view, R.id.text_text, "field 'textText'");
    view = finder.findRequiredView(source, R.id.text_more, "field 'textMore'");
    target.textMore = finder.castView(view, R.id.text_more, "field 'textMore'");
  }

  /**
   * Dropping the references lets the holder stop keeping the views alive.
   */
  @Override public void unbind(T target) {
    target.viewIco = null;
    target.textText = null;
    target.textMore = null;
  }
}
