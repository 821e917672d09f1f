/*
 * Binds OrdersActivity's title container, order list and indicator group by id, casting each view
 * to its field type, and clears all three fields in unbind.
 */
package com.fenvelin.user.ui;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class OrdersActivity$$ViewBinder<T extends OrdersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    // A missing view makes findRequiredView fail, with the quoted field name in the message,
    // rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.pager_order, "field 'pagerOrder'");
    target.pagerOrder = finder.castView(view, R.id.pager_order, "field 'pagerOrder'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
  }

  @Override public void unbind(T target) {
    target.layoutTitle = null;
    target.pagerOrder = null;
    target.radioGroup = null;
  }
}
