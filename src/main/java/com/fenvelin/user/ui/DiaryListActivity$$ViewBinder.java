/*
 * Binds the diary list screen's eight view fields from the source by the ids passed to
 * findRequiredView, and clears them again. bind looks each view up, fails for a missing one, casts
 * it to the field's declared type and stores it in the target; unbind sets the same eight fields
 * back to null.
 */
package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvelin.user.view.RefreshView;

public class DiaryListActivity$$ViewBinder<T extends DiaryListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558484, "field 'imgBack'");
    target.imgBack = finder.castView(view, 2131558484, "field 'imgBack'");
    view = finder.findRequiredView(source, 2131558640, "field 'imgCamera'");
    target.imgCamera = finder.castView(view, 2131558640, "field 'imgCamera'");
    view = finder.findRequiredView(source, 2131558641, "field 'storyList'");
    target.storyList = finder.castView(view, 2131558641, "field 'storyList'");
    view = finder.findRequiredView(source, 2131558538, "field 'refresh'");
    target.refresh = finder.castView(view, 2131558538, "field 'refresh'");
    view = finder.findRequiredView(source, 2131558595, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, 2131558595, "field 'radioGroup'");
    view = finder.findRequiredView(source, 2131558637, "field 'radioNew'");
    target.radioNew = finder.castView(view, 2131558637, "field 'radioNew'");
    view = finder.findRequiredView(source, 2131558638, "field 'radioHot'");
    target.radioHot = finder.castView(view, 2131558638, "field 'radioHot'");
    view = finder.findRequiredView(source, 2131558639, "field 'tabIndictorView'");
    // No castView call here, because tabIndictorView is declared as a plain View and the found
    // view is stored as it is.
    target.tabIndictorView = view;
  }

  /**
   * Sets every field that bind filled to null, so the activity no longer holds references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.imgCamera = null;
    target.storyList = null;
    target.refresh = null;
    target.radioGroup = null;
    target.radioNew = null;
    target.radioHot = null;
    target.tabIndictorView = null;
  }
}
