/*
 * Connects an OrderItemViewHolder to its layout. bind walks through thirteen view ids, finding
 * each required view in the source and casting it into the matching holder field, and unbind sets
 * all thirteen fields back to null.
 */
package com.fenvelin.user.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvelin.user.R;

public class OrderItemViewHolder$$ViewBinder<T extends OrderItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused, and each lookup result is cast and stored before the next lookup
    // replaces it.
    View view;
    // The header views come first: the avatar, the shop name, the service name text and the total
    // amount text.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_job, "field 'textJob'");
    target.textJob = finder.castView(view, R.id.text_job, "field 'textJob'");
    view = finder.findRequiredView(source, R.id.text_spent, "field 'textSpent'");
    target.textSpent = finder.castView(view, R.id.text_spent, "field 'textSpent'");
    // The contact button is only bound as a field here; its click handler is attached by the
    // holder's constructor.
    view = finder.findRequiredView(source, R.id.btn_contact, "field 'btnContact'");
    target.btnContact = finder.castView(view, R.id.btn_contact, "field 'btnContact'");
    // Each payment line binds a state view and an amount view as a pair: appointment here, then
    // final payment and extra payment.
    view = finder.findRequiredView(source, R.id.text_appointment_state, "field 'textAppointmentState'");
    target.textAppointmentState = finder.castView(view, R.id.text_appointment_state, "field 'textAppointmentState'");
    view = finder.findRequiredView(source, R.id.text_appointment_cost, "field 'textAppointmentCost'");
    target.textAppointmentCost = finder.castView(view, R.id.text_appointment_cost, "field 'textAppointmentCost'");
    view = finder.findRequiredView(source, R.id.text_finalpayment_state, "field 'textFinalpaymentState'");
    target.textFinalpaymentState = finder.castView(view, R.id.text_finalpayment_state, "field 'textFinalpaymentState'");
    view = finder.findRequiredView(source, R.id.text_finalpayment_cost, "field 'textFinalpaymentCost'");
    target.textFinalpaymentCost = finder.castView(view, R.id.text_finalpayment_cost, "field 'textFinalpaymentCost'");
    view = finder.findRequiredView(source, R.id.text_extrapayment_state, "field 'textExtrapaymentState'");
    target.textExtrapaymentState = finder.castView(view, R.id.text_extrapayment_state, "field 'textExtrapaymentState'");
    view = finder.findRequiredView(source, R.id.text_extrapayment_cost, "field 'textExtrapaymentCost'");
    target.textExtrapaymentCost = finder.castView(view, R.id.text_extrapayment_cost, "field 'textExtrapaymentCost'");
    // The overrun pair binds a state view and a unit view rather than an amount view.
    view = finder.findRequiredView(source, R.id.text_overran_state, "field 'textOverranState'");
    target.textOverranState = finder.castView(view, R.id.text_overran_state, "field 'textOverranState'");
    view = finder.findRequiredView(source, R.id.text_overran_unit, "field 'textOverranUnit'");
    target.textOverranUnit = finder.castView(view, R.id.text_overran_unit, "field 'textOverranUnit'");
  }

  /**
   * Clears all thirteen fields bound above, so the holder stops holding the layout's views until
   * it is bound again.
   */
  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.textName = null;
    target.textJob = null;
    target.textSpent = null;
    target.btnContact = null;
    target.textAppointmentState = null;
    target.textAppointmentCost = null;
    target.textFinalpaymentState = null;
    target.textFinalpaymentCost = null;
    target.textExtrapaymentState = null;
    target.textExtrapaymentCost = null;
    target.textOverranState = null;
    target.textOverranUnit = null;
  }
}
