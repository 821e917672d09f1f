/*
 * Connects `PreparAdvice`'s annotated view fields to the matching child views when
 * `ButterKnife.bind` runs, and clears them on unbind. Each field is looked up by its numeric id
 * inside `source`, then cast to the field's declared type. The quoted text names the field in the
 * error raised when a view is absent or of the wrong type. The field list and ids here must stay
 * in step with the `@Bind` annotations in `PreparAdvice`, and the target fields cannot be private
 * because they are assigned directly.
 */
package com.fenvelin.user.ui.module;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.view.CardViewPager;
import com.fenvelin.user.view.TitleView;

public class PreparAdvice$$ViewBinder<T extends com.fenvelin.user.ui.module.PreparAdvice> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558505, "field 'titleView'");
    target.titleView = finder.castView(view, 2131558505, "field 'titleView'");
    view = finder.findRequiredView(source, 2131558594, "field 'cardPager'");
    target.cardPager = finder.castView(view, 2131558594, "field 'cardPager'");
    view = finder.findRequiredView(source, 2131558757, "field 'topLayer'");
    target.topLayer = finder.castView(view, 2131558757, "field 'topLayer'");
    view = finder.findRequiredView(source, 2131558760, "field 'bottomLayer'");
    target.bottomLayer = finder.castView(view, 2131558760, "field 'bottomLayer'");
    view = finder.findRequiredView(source, 2131558761, "field 'btnCase'");
    target.btnCase = finder.castView(view, 2131558761, "field 'btnCase'");
    view = finder.findRequiredView(source, 2131558762, "field 'btnWaiter'");
    target.btnWaiter = finder.castView(view, 2131558762, "field 'btnWaiter'");
    view = finder.findRequiredView(source, 2131558758, "field 'textAdTitle'");
    target.textAdTitle = finder.castView(view, 2131558758, "field 'textAdTitle'");
    view = finder.findRequiredView(source, 2131558759, "field 'textAdSubtitle'");
    target.textAdSubtitle = finder.castView(view, 2131558759, "field 'textAdSubtitle'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.cardPager = null;
    target.topLayer = null;
    target.bottomLayer = null;
    target.btnCase = null;
    target.btnWaiter = null;
    target.textAdTitle = null;
    target.textAdSubtitle = null;
  }
}
