/*
 * Binds the case fragment's view fields to views found by id in its inflated layout, and clears
 * them again. bind looks up each required view, casts it to the field's type and assigns it,
 * passing the field name for the finder's error messages. unbind sets the same eleven fields to
 * null, so the fragment holds no views once its view hierarchy is gone. The fragment triggers bind
 * through ButterKnife.bind after inflation, and unbind through ButterKnife.unbind during view
 * teardown.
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

public class CaseFragment$$ViewBinder<T extends com.fenvelin.user.ui.CaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent, so a layout that
    // lacks any of these ids breaks binding at once, not at first use.
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = (View) finder.findRequiredView(source, R.id.img_filter, "field 'imgFilter'");
    target.imgFilter = (ImageView) finder.castView(view, R.id.img_filter, "field 'imgFilter'");
    view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = (FrameLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = (View) finder.findRequiredView(source, R.id.text_filte_no, "field 'textFilteNo'");
    target.textFilteNo = (TextView) finder.castView(view, R.id.text_filte_no, "field 'textFilteNo'");
    view = (View) finder.findRequiredView(source, R.id.text_filte_price, "field 'textFiltePrice'");
    target.textFiltePrice = (TextView) finder.castView(view, R.id.text_filte_price, "field 'textFiltePrice'");
    view = (View) finder.findRequiredView(source, R.id.layout_filte_price, "field 'layoutFiltePrice'");
    target.layoutFiltePrice = (FrameLayout) finder.castView(view, R.id.layout_filte_price, "field 'layoutFiltePrice'");
    view = (View) finder.findRequiredView(source, R.id.text_filte_views, "field 'textFilteViews'");
    target.textFilteViews = (TextView) finder.castView(view, R.id.text_filte_views, "field 'textFilteViews'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = (View) finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    // The layout must place an H5WebView at this id, because the fragment calls its load, reload
    // and destroy methods through this field.
    target.webView = (H5WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = (TextView) finder.castView(view, R.id.text_empty, "field 'textEmpty'");
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
  }

  /**
   * Runs from ButterKnife.unbind in the fragment's onDestroyView, after the fragment has finished
   * using the web view and the refresh layout.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.imgFilter = null;
    target.layoutTitle = null;
    target.textFilteNo = null;
    target.textFiltePrice = null;
    target.layoutFiltePrice = null;
    target.textFilteViews = null;
    target.refresh = null;
    target.webView = null;
    target.textEmpty = null;
    target.imgBack = null;
  }
}
