/*
 * Connects an OrderViewStub to the views of its order layout. bind looks up fifteen views by
 * resource id in source, casts each to its field's declared type and stores it on the target, and
 * unbind sets the same fifteen fields back to null. The stub's constructor reads btnPay and
 * imgContact right after its base constructor, so bind must have run by then. No field should be
 * read after unbind.
 */
package com.fenvelin.user.holder.stub;

import android.view.View;

import com.fenvelin.user.R;

public class OrderViewStub$$ViewBinder<T extends OrderViewStub> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a field description for the failure message. findRequiredView fails
        // when the id is not in the inflated layout, and castView fails when a view has the wrong
        // class, for example when btn_pay is not a Button.
        target.btnPay = finder.castView((View) finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'"), R.id.btn_pay, "field 'btnPay'");
        target.imgMore = finder.castView((View) finder.findRequiredView(source, R.id.img_more, "field 'imgMore'"), R.id.img_more, "field 'imgMore'");
        target.imgAvatar = finder.castView((View) finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'"), R.id.img_avatar, "field 'imgAvatar'");
        target.textName = finder.castView((View) finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
        target.textJob = finder.castView((View) finder.findRequiredView(source, R.id.text_job, "field 'textJob'"), R.id.text_job, "field 'textJob'");
        target.textSpent = finder.castView((View) finder.findRequiredView(source, R.id.text_spent, "field 'textSpent'"), R.id.text_spent, "field 'textSpent'");
        target.imgContact = finder.castView((View) finder.findRequiredView(source, R.id.img_contact, "field 'imgContact'"), R.id.img_contact, "field 'imgContact'");
        // The state and amount views come in pairs for appointment, final payment, extra payment
        // and overran; the last pair has a unit view in place of a cost view.
        target.textAppointmentState = finder.castView((View) finder.findRequiredView(source, R.id.text_appointment_state, "field 'textAppointmentState'"), R.id.text_appointment_state, "field 'textAppointmentState'");
        target.textAppointmentCost = finder.castView((View) finder.findRequiredView(source, R.id.text_appointment_cost, "field 'textAppointmentCost'"), R.id.text_appointment_cost, "field 'textAppointmentCost'");
        target.textFinalpaymentState = finder.castView((View) finder.findRequiredView(source, R.id.text_finalpayment_state, "field 'textFinalpaymentState'"), R.id.text_finalpayment_state, "field 'textFinalpaymentState'");
        target.textFinalpaymentCost = finder.castView((View) finder.findRequiredView(source, R.id.text_finalpayment_cost, "field 'textFinalpaymentCost'"), R.id.text_finalpayment_cost, "field 'textFinalpaymentCost'");
        target.textExtrapaymentState = finder.castView((View) finder.findRequiredView(source, R.id.text_extrapayment_state, "field 'textExtrapaymentState'"), R.id.text_extrapayment_state, "field 'textExtrapaymentState'");
        target.textExtrapaymentCost = finder.castView((View) finder.findRequiredView(source, R.id.text_extrapayment_cost, "field 'textExtrapaymentCost'"), R.id.text_extrapayment_cost, "field 'textExtrapaymentCost'");
        target.textOverranState = finder.castView((View) finder.findRequiredView(source, R.id.text_overran_state, "field 'textOverranState'"), R.id.text_overran_state, "field 'textOverranState'");
        target.textOverranUnit = finder.castView((View) finder.findRequiredView(source, R.id.text_overran_unit, "field 'textOverranUnit'"), R.id.text_overran_unit, "field 'textOverranUnit'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here must match those bind sets; a field left out would keep its view
        // referenced after the stub is unbound.
        target.btnPay = null;
        target.imgMore = null;
        target.imgAvatar = null;
        target.textName = null;
        target.textJob = null;
        target.textSpent = null;
        target.imgContact = null;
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
