/*
 * Connects HomeFragment's layout views to its fields and releases them again. bind looks up each
 * of the seven views by resource ID in the given source, casts it to the field's type and assigns
 * it. unbind clears the same seven fields, so the fragment can use them only between the two
 * calls.
 */
package com.fenvelin.user.ui;

import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class HomeFragment$$ViewBinder<T extends com.fenvelin.user.ui.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these IDs fails here instead of
   * leaving a null field. The quoted field name is the label used in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_banner, "field 'pagerBanner'");
    target.pagerBanner = finder.castView(view, R.id.pager_banner, "field 'pagerBanner'");
    view = finder.findRequiredView(source, R.id.banner_indicator, "field 'bannerIndicator'");
    target.bannerIndicator = finder.castView(view, R.id.banner_indicator, "field 'bannerIndicator'");
    view = finder.findRequiredView(source, R.id.layout_main_groups, "field 'layoutMainGroups'");
    target.layoutMainGroups = finder.castView(view, R.id.layout_main_groups, "field 'layoutMainGroups'");
    view = finder.findRequiredView(source, R.id.layout_case_list, "field 'layoutCaseList'");
    target.layoutCaseList = finder.castView(view, R.id.layout_case_list, "field 'layoutCaseList'");
    view = finder.findRequiredView(source, R.id.layout_post_list, "field 'layoutPostList'");
    target.layoutPostList = finder.castView(view, R.id.layout_post_list, "field 'layoutPostList'");
    view = finder.findRequiredView(source, R.id.view_diary_item, "field 'viewDiaryItem'");
    target.viewDiaryItem = finder.castView(view, R.id.view_diary_item, "field 'viewDiaryItem'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.refresh_view, "field 'swipeRefreshLayout'");
  }

  /**
   * Dropping the references lets the view hierarchy be collected while the fragment object stays
   * alive. Any access to these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.pagerBanner = null;
    target.bannerIndicator = null;
    target.layoutMainGroups = null;
    target.layoutCaseList = null;
    target.layoutPostList = null;
    target.viewDiaryItem = null;
    target.swipeRefreshLayout = null;
  }
}
