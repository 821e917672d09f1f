/*
 * Binds the six views of the search screen's layout into TeamSearchActivity's fields by id and
 * type, and clears them on unbind. It has to match the activity's @Bind fields.
 */
package com.fenvelin.user.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;
import com.fenvelin.user.widget.H5WebView;

public class TeamSearchActivity$$ViewBinder<T extends TeamSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a wrong view type fails here with the quoted field name. In this layout
   * layoutTitle is a LinearLayout, unlike the FrameLayout on the team list.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = (EditText) finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = (LinearLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.text_search, "field 'textSearch'");
    target.textSearch = (TextView) finder.castView(view, R.id.text_search, "field 'textSearch'");
    view = finder.findRequiredView(source, R.id.text_empty, "field 'textEmpty'");
    target.textEmpty = (TextView) finder.castView(view, R.id.text_empty, "field 'textEmpty'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (H5WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Nulls all six fields so that the activity's destroyed views are no longer referenced.
   */
  @Override public void unbind(T target) {
    target.editSearch = null;
    target.layoutTitle = null;
    target.textSearch = null;
    target.textEmpty = null;
    target.webView = null;
    target.refresh = null;
  }
}
