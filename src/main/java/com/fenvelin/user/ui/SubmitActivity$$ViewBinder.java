/*
 * Binds the submit screen's five views into a SubmitActivity by layout id. Binding fails if any
 * view is missing or has another type, and unbind sets the same five fields to null.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.fenvelin.user.R;
import com.fenvelin.user.view.TitleView;

public class SubmitActivity$$ViewBinder<T extends SubmitActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {

    View view;
    // The close icon's id is im_login_close while the field is imgX, and the message text uses the
    // field name.
    view = finder.findRequiredView(source, R.id.im_login_close, "field 'imgX'");
    target.imgX = finder.<ImageView>castView(view, R.id.im_login_close, "field 'imgX'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.<TitleView>castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.btn_submit_weddate, "field 'btnWeddate'");
    target.btnWeddate = finder.<Button>castView(view, R.id.btn_submit_weddate, "field 'btnWeddate'");
    view = finder.findRequiredView(source, R.id.btn_submit_wedaddr, "field 'btnWedaddr'");
    target.btnWedaddr = finder.<Button>castView(view, R.id.btn_submit_wedaddr, "field 'btnWedaddr'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.<Button>castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.imgX = null;
    target.titleView = null;
    target.btnWeddate = null;
    target.btnWedaddr = null;
    target.btnSubmit = null;
  }
}
