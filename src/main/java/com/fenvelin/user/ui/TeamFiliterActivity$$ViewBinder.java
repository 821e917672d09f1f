/*
 * Connects the eleven views of TeamFiliterActivity's filter screen to its fields by resource id in
 * bind, and clears those fields again in unbind.
 */
package com.fenvelin.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class TeamFiliterActivity$$ViewBinder<T extends TeamFiliterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails when the id is absent under source, and
   * castView fails when the view is not of the field's type, so the layout needs all eleven ids
   * with matching widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each lookup; only the cast result is kept in the target field.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.img_x, "field 'imgX'");
    target.imgX = finder.castView(view, R.id.img_x, "field 'imgX'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.edit_cost_low, "field 'editCostLow'");
    target.editCostLow = finder.castView(view, R.id.edit_cost_low, "field 'editCostLow'");
    view = finder.findRequiredView(source, R.id.edit_cost_hight, "field 'editCostHight'");
    target.editCostHight = finder.castView(view, R.id.edit_cost_hight, "field 'editCostHight'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.layout_date, "field 'layoutDate'");
    target.layoutDate = finder.castView(view, R.id.layout_date, "field 'layoutDate'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.check_groupbuy, "field 'checkGroupbuy'");
    target.checkGroupbuy = finder.castView(view, R.id.check_groupbuy, "field 'checkGroupbuy'");
    view = finder.findRequiredView(source, R.id.check_auth, "field 'checkAuth'");
    target.checkAuth = finder.castView(view, R.id.check_auth, "field 'checkAuth'");
  }

  /**
   * Nulls every field set in bind so the activity stops holding the views once unbound; a field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.imgX = null;
    target.layoutTitle = null;
    target.editCostLow = null;
    target.editCostHight = null;
    target.textDate = null;
    target.layoutDate = null;
    target.btnReset = null;
    target.btnSubmit = null;
    target.checkGroupbuy = null;
    target.checkAuth = null;
  }
}
