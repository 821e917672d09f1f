/*
 * Binds the five view fields of a PreparStepView. bind looks up each required view in the source
 * by its numeric id, casts it to the field's type and assigns it. unbind sets the same fields back
 * to null.
 */
package com.fenvelin.user.view;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class PreparStepView$$ViewBinder<T extends PreparStepView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view that is missing fails binding at this point, and the message names the
    // quoted field.
    view = finder.findRequiredView(source, 2131558912, "field 'img'");
    target.img = finder.castView(view, 2131558912, "field 'img'");
    view = finder.findRequiredView(source, 2131558445, "field 'title'");
    target.title = finder.castView(view, 2131558445, "field 'title'");
    view = finder.findRequiredView(source, 2131558557, "field 'content'");
    target.content = finder.castView(view, 2131558557, "field 'content'");
    view = finder.findRequiredView(source, 2131558913, "field 'button'");
    target.button = finder.castView(view, 2131558913, "field 'button'");
    view = finder.findRequiredView(source, 2131558675, "field 'imgArrow'");
    target.imgArrow = finder.castView(view, 2131558675, "field 'imgArrow'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.title = null;
    target.content = null;
    target.button = null;
    target.imgArrow = null;
  }
}
