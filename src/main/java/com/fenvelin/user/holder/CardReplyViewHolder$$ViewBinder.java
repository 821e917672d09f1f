/*
 * Connects CardReplyViewHolder's five view fields to views in a reply layout. bind finds each by
 * integer id in source, casts it to the field's type and stores it, and unbind nulls the five
 * fields.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import fenvelin.emojicon.EmojiconTextView;

/**
 Generated code from Butter Knife. Do not modify!
 **/
public class CardReplyViewHolder$$ViewBinder<T extends CardReplyViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView uses
    // the same id and text when the view type does not match.
    view = finder.findRequiredView(source, 2131558658, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, 2131558658, "field 'imgAvatar'");
    view = finder.findRequiredView(source, 2131558597, "field 'textName'");
    target.textName = finder.castView(view, 2131558597, "field 'textName'");
    view = finder.findRequiredView(source, 2131558713, "field 'textText'");
    target.textText = finder.castView(view, 2131558713, "field 'textText'");
    view = finder.findRequiredView(source, 2131558704, "field 'textInfo'");
    target.textInfo = finder.castView(view, 2131558704, "field 'textInfo'");
    view = finder.findRequiredView(source, 2131558714, "field 'textDate'");
    target.textDate = finder.castView(view, 2131558714, "field 'textDate'");
  }

  @Override
  public void unbind(T target) {
    target.imgAvatar = null;
    target.textName = null;
    target.textText = null;
    target.textInfo = null;
    target.textDate = null;
  }
}
