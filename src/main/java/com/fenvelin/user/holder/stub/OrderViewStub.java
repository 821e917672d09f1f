/*
 * Renders one order's details into a stub view. The constructor styles the pay button and wires
 * the contact and pay listeners. bindOrder fills in the shop's avatar and name, the service name
 * and the amounts, and getStatusIcon maps a payment status to an icon at the end of each state
 * label. callShop reads the order stored by bindOrder, so it does nothing until an order with a
 * shop has been bound.
 */
package com.fenvelin.user.holder.stub;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fenvelin.user.R;
import com.fenvelin.user.data.bean.OrderBean;
import com.fenvelin.user.data.bean.ShopBean;
import com.fenvelin.user.util.ImageUrls;

import fenvelin.util.ViewStyler;
import fenvelin.app.base.BaseActivity;
import fenvelin.app.base.BaseStubView;

public class OrderViewStub extends BaseStubView {

    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.img_more)
    ImageView imgMore;
    @Bind(R.id.img_avatar)
    ImageView imgAvatar;
    @Bind(R.id.text_name)
    TextView textName;
    @Bind(R.id.text_job)
    TextView textJob;
    @Bind(R.id.text_spent)
    TextView textSpent;
    @Bind(R.id.img_contact)
    ImageView imgContact;
    @Bind(R.id.text_appointment_state)
    TextView textAppointmentState;
    @Bind(R.id.text_appointment_cost)
    TextView textAppointmentCost;
    @Bind(R.id.text_finalpayment_state)
    TextView textFinalpaymentState;
    @Bind(R.id.text_finalpayment_cost)
    TextView textFinalpaymentCost;
    @Bind(R.id.text_extrapayment_state)
    TextView textExtrapaymentState;
    @Bind(R.id.text_extrapayment_cost)
    TextView textExtrapaymentCost;
    @Bind(R.id.text_overran_state)
    TextView textOverranState;
    @Bind(R.id.text_overran_unit)
    TextView textOverranUnit;

    public OrderViewStub(ViewGroup parent) {
        super(parent, R.layout.stub_order);
        // The bound fields are used as soon as super returns, so the base constructor must already
        // have filled them.
        ViewStyler.applyColors(btnPay,-1, getColor(R.color.colorPrimary));
        imgContact.setOnClickListener(new CallClickListener(this));
        btnPay.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Order from the latest bindOrder call, possibly null; callShop checks it before use.
     */
    OrderBean order;

    private static String formatCents(double cents) {
        // Dividing by 100 and printing two decimals turns 12345 into "123.45"; Locale.US keeps the
        // decimal separator a dot whatever the device locale.
        return String.format(Locale.US, "%.2f", cents / 100);
    }

    final void callShop() {
        if (order == null || order.getShopVO() == null) return;
        // The context must be a BaseActivity, or this cast fails.
        BaseActivity activity = (BaseActivity) getContext();
        activity.showConfirmDialog("是否拨打电话?", "拨打", "取消", new CallDialogListener(this, activity));
    }

    Drawable getStatusIcon(String status) {
        Drawable statusDrawable = null;
        if ("PAID".equals(status)) {
            statusDrawable = getResources().getDrawable(R.drawable.ic_order_paid);
            // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
            // would have zero size.
            statusDrawable.setBounds(0, 0, statusDrawable.getIntrinsicWidth(), statusDrawable.getIntrinsicHeight());
        } else if ("NON_PAYMENT".equals(status)) {
            statusDrawable = getResources().getDrawable(R.drawable.ic_alert);
            statusDrawable.setBounds(0, 0, statusDrawable.getIntrinsicWidth(), statusDrawable.getIntrinsicHeight());
        }
        // Any status other than PAID or NON_PAYMENT returns null, which removes the label's end
        // icon.
        return statusDrawable;
    }

    public void bindOrder(OrderBean order) {
        this.order = order;
        // A null order is still stored but leaves every view showing what it held before.
        if (order != null) {
            ShopBean shop = order.getShopVO();
            // The placeholder shows while loading, the error image after a failed load, and the
            // fallback when the URL is null; all three use the default avatar.
            Glide.with(getContext())
                    .load(ImageUrls.withSize(shop.getAvator(), 512))
                    .placeholder(R.drawable.default_user_avatar)
                    .error(R.drawable.default_user_avatar)
                    .fallback(R.drawable.default_user_avatar)
                    .into(imgAvatar);

            textName.setText(shop.getShopName());
            textJob.setText(order.getServiceName());
            // amounts come in cents
            textSpent.setText("￥" + formatCents(order.getTotalAmount()));

            textAppointmentCost.setText(formatCents(order.getSubscriptionAmount()));
            // The final payment is the total minus the deposit. For example, 10000 − 3000 = 7000
            // cents shows "70.00".
            textFinalpaymentCost.setText(formatCents(order.getTotalAmount() - order.getSubscriptionAmount()));

            textAppointmentState.setCompoundDrawables(null, null, getStatusIcon(order.getSubscriptionStatus()),
                    null);
            textFinalpaymentState.setCompoundDrawables(null, null, getStatusIcon(order.getFinalPaymentStatus()),
                    null);

            // The extra cost is shown only once the order status is BOOK_COMPLETE; before that the
            // label reads 待确认 instead of an amount.
            if ("BOOK_COMPLETE".equals(order.getOrderStatus())) {
                textExtrapaymentCost.setText(formatCents(order.getTransportCost()));
            } else {
                textExtrapaymentCost.setText("待确认");
            }
            textOverranUnit.setText(order.getOverTimeFeeMemo());
        }
    }
}
