/*
 * Wires the search screen's eight views into a SearchActivity by layout id: bind finds each view
 * in the source and casts it to the field's type, and unbind sets the same eight fields back to
 * null. ButterKnife.bind in the activity's onCreate runs bind, and ButterKnife.unbind at the start
 * of its onDestroy runs unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.fenvelin.user.R;
import com.fenvelin.user.view.H5View;

import fenvelin.viewkit.FlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    // Each lookup is required, so an id missing from the layout makes binding fail instead of
    // leaving a null field. The quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.textSearch, "field 'textSearch'");
    target.textSearch = finder.<EditText>castView(view, R.id.textSearch, "field 'textSearch'");
    view = finder.findRequiredView(source, R.id.textAction, "field 'textAction'");
    target.textAction = finder.<TextView>castView(view, R.id.textAction, "field 'textAction'");
    // The flowHot id fills the field named hotSearch, so the message text follows the field name
    // and not the id.
    view = finder.findRequiredView(source, R.id.flowHot, "field 'hotSearch'");
    target.hotSearch = finder.<FlowLayout>castView(view, R.id.flowHot, "field 'hotSearch'");
    view = finder.findRequiredView(source, R.id.textClear, "field 'textClear'");
    target.textClear = finder.<TextView>castView(view, R.id.textClear, "field 'textClear'");
    // The listHistory id fills historyList, with the same naming rule as above.
    view = finder.findRequiredView(source, R.id.listHistory, "field 'historyList'");
    target.historyList = finder.<ListView>castView(view, R.id.listHistory, "field 'historyList'");
    view = finder.findRequiredView(source, R.id.layoutHot, "field 'layoutHot'");
    target.layoutHot = finder.<LinearLayout>castView(view, R.id.layoutHot, "field 'layoutHot'");
    view = finder.findRequiredView(source, R.id.layoutHistory, "field 'layoutHistory'");
    target.layoutHistory = finder.<LinearLayout>castView(view, R.id.layoutHistory, "field 'layoutHistory'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.<H5View>castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Drops only the view references. The activity's historyAdapter is not a bound field, so
   * onDestroy can still read it after this runs.
   */
  @Override public void unbind(T target) {
    target.textSearch = null;
    target.textAction = null;
    target.hotSearch = null;
    target.textClear = null;
    target.historyList = null;
    target.layoutHot = null;
    target.layoutHistory = null;
    target.webView = null;
  }
}
