/*
 * Connects BaseDiaryViewHolder's six view fields to views in a row layout. bind looks each one up
 * by integer id in source, casts it to the field's type (five TextViews and a FrameLayout) and
 * assigns it, and unbind nulls them all.
 */
package com.fenvelin.user.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 Generated code from Butter Knife. Do not modify!
 **/
public class BaseDiaryViewHolder$$ViewBinder<T extends BaseDiaryViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these views cannot bind silently. castView gets the same id and description
    // for type mismatches.
    view = finder.findRequiredView(source, 2131558713, "field 'textText'");
    target.textText = finder.castView(view, 2131558713, "field 'textText'");
    view = finder.findRequiredView(source, 2131558731, "field 'textLabel'");
    target.textLabel = finder.castView(view, 2131558731, "field 'textLabel'");
    view = finder.findRequiredView(source, 2131558732, "field 'textComments'");
    target.textComments = finder.castView(view, 2131558732, "field 'textComments'");
    view = finder.findRequiredView(source, 2131558733, "field 'textLikes'");
    target.textLikes = finder.castView(view, 2131558733, "field 'textLikes'");
    view = finder.findRequiredView(source, 2131558680, "field 'textLocation'");
    target.textLocation = finder.castView(view, 2131558680, "field 'textLocation'");
    view = finder.findRequiredView(source, 2131558730, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, 2131558730, "field 'imgLayout'");
  }

  @Override
  public void unbind(T target) {
    target.textText = null;
    target.textLabel = null;
    target.textComments = null;
    target.textLikes = null;
    target.textLocation = null;
    target.imgLayout = null;
  }
}
