/*
 * Binds the cover image of an ECardFragment.CardSampleHolder item to imgCover by id and clears it
 * on unbind; a layout without that id makes bind fail.
 */
package com.fenvelin.user.ui.card;

import android.view.View;

import butterknife.ButterKnife;

public class ECardFragment$CardSampleHolder$$ViewBinder<T extends ECardFragment.CardSampleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558712, "field 'imgCover'");
    target.imgCover = finder.castView(view, 2131558712, "field 'imgCover'");
  }

  @Override public void unbind(T target) {
    target.imgCover = null;
  }
}
