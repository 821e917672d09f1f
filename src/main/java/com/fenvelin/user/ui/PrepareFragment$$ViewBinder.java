/*
 * Copies five views out of the fragment's layout into the fragment's fields, and clears them
 * again. bind looks up each view by its resource id and assigns it, and unbind sets the same
 * fields back to null.
 */
package com.fenvelin.user.ui;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class PrepareFragment$$ViewBinder<T extends PrepareFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null when the id is missing from source. The
   * quoted field name is the description passed to each lookup, and castView converts the found
   * view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_prepare, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager_prepare, "field 'pager'");
    view = finder.findRequiredView(source, R.id.prepare_title, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.prepare_title, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
  }

  /**
   * Nulls only these five fields so the views can be released. The target object itself stays in
   * use.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.radioGroup = null;
    target.emptyView = null;
    target.textTitle = null;
    target.layoutTitle = null;
  }
}
