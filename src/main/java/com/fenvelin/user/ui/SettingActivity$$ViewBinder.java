/*
 * Binds ten settings-screen views into a SettingActivity by layout id. bind finds each required
 * view in the source and casts it to the field's declared type, and unbind sets the same ten
 * fields to null. The activity's onCreate triggers bind through ButterKnife.bind, and the
 * listeners set there rely on these fields being filled first.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.fenvelin.user.R;
import com.fenvelin.user.view.TitleView;
import com.fenvelin.user.view.ToggleButton;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    // An id missing from the layout makes binding fail rather than leave the field null. The
    // quoted field name appears in that failure.
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    // castView also fails when the found view is not of the declared type, for example a layout
    // that put a plain FrameLayout under the titleView id.
    target.titleView = finder.<TitleView>castView(view, R.id.titleView, "field 'titleView'");
    // menuPush and menuUpdate are bound as FrameLayouts, while menuFeedback and menuAbout are
    // LinearLayouts. The layout's views for these ids must have matching types.
    view = finder.findRequiredView(source, R.id.menuPush, "field 'menuPush'");
    target.menuPush = finder.<FrameLayout>castView(view, R.id.menuPush, "field 'menuPush'");
    view = finder.findRequiredView(source, R.id.menuFeedback, "field 'menuFeedback'");
    target.menuFeedback = finder.<LinearLayout>castView(view, R.id.menuFeedback, "field 'menuFeedback'");
    view = finder.findRequiredView(source, R.id.menuAbout, "field 'menuAbout'");
    target.menuAbout = finder.<LinearLayout>castView(view, R.id.menuAbout, "field 'menuAbout'");
    view = finder.findRequiredView(source, R.id.btnLogout, "field 'btnLogout'");
    target.btnLogout = finder.<Button>castView(view, R.id.btnLogout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.textPushState, "field 'textPushState'");
    target.textPushState = finder.<TextView>castView(view, R.id.textPushState, "field 'textPushState'");
    view = finder.findRequiredView(source, R.id.textVersion, "field 'textVersion'");
    target.textVersion = finder.<TextView>castView(view, R.id.textVersion, "field 'textVersion'");
    view = finder.findRequiredView(source, R.id.textUpdate, "field 'textUpdate'");
    target.textUpdate = finder.<TextView>castView(view, R.id.textUpdate, "field 'textUpdate'");
    view = finder.findRequiredView(source, R.id.menuUpdate, "field 'menuUpdate'");
    target.menuUpdate = finder.<FrameLayout>castView(view, R.id.menuUpdate, "field 'menuUpdate'");
    // togglePush uses the app's own ToggleButton from its view package, not the android.widget
    // class.
    view = finder.findRequiredView(source, R.id.togglePush, "field 'togglePush'");
    target.togglePush = finder.<ToggleButton>castView(view, R.id.togglePush, "field 'togglePush'");
  }

  /**
   * After this runs, any code that touches these fields sees null.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.menuPush = null;
    target.menuFeedback = null;
    target.menuAbout = null;
    target.btnLogout = null;
    target.textPushState = null;
    target.textVersion = null;
    target.textUpdate = null;
    target.menuUpdate = null;
    target.togglePush = null;
  }
}
