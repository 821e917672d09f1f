/*
 * Looks up the four views the empty-prepare card needs: two buttons, a ViewPager and a RadioGroup.
 * It casts each one to its field's type and stores it in the holder's fields, and unbind clears
 * them. findRequiredView throws when an id is missing from the layout, so the error appears at
 * bind time.
 */
package com.fenvelin.user.holder;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class EmptyPrepareViewHolder$$ViewBinder<T extends EmptyPrepareViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail'");
    target.btnDetail = finder.castView(view, R.id.btn_detail, "field 'btnDetail'");
    view = finder.findRequiredView(source, R.id.btn_apply_plan, "field 'btnApplyPlan'");
    target.btnApplyPlan = finder.castView(view, R.id.btn_apply_plan, "field 'btnApplyPlan'");
    view = finder.findRequiredView(source, R.id.pager_vedio, "field 'pagerVedio'");
    target.pagerVedio = finder.castView(view, R.id.pager_vedio, "field 'pagerVedio'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.pager_indicator, "field 'pagerIndicator'");
  }

  @Override
  public void unbind(T target) {
    // All four fields are nulled, so the holder keeps no references into the unbound view tree.
    target.btnDetail = null;
    target.btnApplyPlan = null;
    target.pagerVedio = null;
    target.pagerIndicator = null;
  }
}
