/*
 * Copies each view of the TeamFragment layout into the matching field of a TeamFragment, and
 * clears those fields again. bind looks up every view by resource id in source and casts it to the
 * field's declared type. unbind sets the same thirteen fields back to null. Both methods must stay
 * in step with the @Bind fields declared in TeamFragment.
 */
package com.fenvelin.user.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.widget.H5WebView;

public class TeamFragment$$ViewBinder<T extends TeamFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id or a view of another type makes findRequiredView or
   * castView fail, and the quoted field name goes into that error, so a layout change shows up at
   * bind time rather than as a null later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.img_filter, "field 'imgFilter'");
    target.imgFilter = (ImageView) finder.castView(view, R.id.img_filter, "field 'imgFilter'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = (FrameLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'");
    target.imgSearch = (ImageView) finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = (TextView) finder.castView(view, R.id.text_empty, "field 'textEmpty'");
    // The view is cast to H5WebView, so the layout must place that custom class at web_view and
    // not a plain WebView.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (H5WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.text_filte_no, "field 'textFilteNo'");
    target.textFilteNo = (TextView) finder.castView(view, R.id.text_filte_no, "field 'textFilteNo'");
    view = finder.findRequiredView(source, R.id.text_filte_score, "field 'textFilteScore'");
    target.textFilteScore = (TextView) finder.castView(view, R.id.text_filte_score, "field 'textFilteScore'");
    view = finder.findRequiredView(source, R.id.text_filte_price, "field 'textFiltePrice'");
    target.textFiltePrice = (TextView) finder.castView(view, R.id.text_filte_price, "field 'textFiltePrice'");
    view = finder.findRequiredView(source, R.id.layout_filte_price, "field 'layoutFiltePrice'");
    target.layoutFiltePrice = (FrameLayout) finder.castView(view, R.id.layout_filte_price, "field 'layoutFiltePrice'");
    view = finder.findRequiredView(source, R.id.text_filte_orders, "field 'textFilteOrders'");
    target.textFilteOrders = (TextView) finder.castView(view, R.id.text_filte_orders, "field 'textFilteOrders'");
  }

  /**
   * Dropping the references lets the fragment outlive its view hierarchy without keeping the
   * destroyed views reachable; the fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.imgFilter = null;
    target.layoutTitle = null;
    target.imgSearch = null;
    target.textEmpty = null;
    target.webView = null;
    target.refresh = null;
    target.imgBack = null;
    target.textFilteNo = null;
    target.textFilteScore = null;
    target.textFiltePrice = null;
    target.layoutFiltePrice = null;
    target.textFilteOrders = null;
  }
}
