/*
 * Looks up the three views a case card needs by resource id, casts each to its field's type and
 * stores it in the holder's package-private fields. unbind clears the same fields.
 * findRequiredView throws when an id is absent, so a layout without any of these ids fails at bind
 * time, not later on first use.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.R;

public class CaseItemViewHolder$$ViewBinder<T extends CaseItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.img_cover, "field 'imgCover'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'textPrice'");
    target.textPrice = finder.castView(view, R.id.text_price, "field 'textPrice'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all three fields lets the holder drop its view references after unbind.
    target.imgCover = null;
    target.textTitle = null;
    target.textPrice = null;
  }
}
