/*
 * Attaches the views of an ECardFragment layout to its five view fields and detaches them again.
 * bind must run before the fragment touches refresh, imgAdd, recycleView, textMail or titleView,
 * and unbind sets all five back to null.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import butterknife.ButterKnife;

public class ECardFragment$$ViewBinder<T extends ECardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so binding stops at the first missing view and the remaining fields stay unset.
    view = finder.findRequiredView(source, 2131558556, "field 'refresh'");
    target.refresh = finder.castView(view, 2131558556, "field 'refresh'");
    view = finder.findRequiredView(source, 2131558701, "field 'imgAdd'");
    target.imgAdd = finder.castView(view, 2131558701, "field 'imgAdd'");
    view = finder.findRequiredView(source, 2131558700, "field 'recycleView'");
    target.recycleView = finder.castView(view, 2131558700, "field 'recycleView'");
    view = finder.findRequiredView(source, 2131558699, "field 'textMail'");
    target.textMail = finder.castView(view, 2131558699, "field 'textMail'");
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131558505, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.refresh = null;
    target.imgAdd = null;
    target.recycleView = null;
    target.textMail = null;
    target.titleView = null;
  }
}
