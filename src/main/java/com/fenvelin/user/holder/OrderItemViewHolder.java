/*
 * Shows one order as a card with the shop's avatar and name, the service, the amounts and payment
 * states, plus a button that dials the shop. create sizes the card from the container's width.
 * bind stores the order and fills the views. The click handler reads that stored order, so bind
 * must run before the contact button is tapped.
 */
package com.fenvelin.user.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvelin.user.BaseHolder;
import com.fenvelin.user.R;
import com.fenvelin.user.common.ButtonUtil;
import com.fenvelin.user.data.bean.Order;
import com.fenvelin.user.data.bean.ShopVOEntity;
import com.fenvelin.user.util.ImgUrlFixer;

import fenvelin.toolkit.DimenUtil;
import fenvelin.uikit.RoundDrawable;

public class OrderItemViewHolder extends BaseHolder implements View.OnClickListener {

    @Bind(R.id.text_overran_unit) TextView textOverranUnit;
    @Bind(R.id.text_overran_state) TextView textOverranState;
    @Bind(R.id.text_extrapayment_cost) TextView textExtrapaymentCost;
    @Bind(R.id.text_extrapayment_state) TextView textExtrapaymentState;
    @Bind(R.id.text_finalpayment_cost) TextView textFinalpaymentCost;
    @Bind(R.id.text_finalpayment_state) TextView textFinalpaymentState;
    @Bind(R.id.btn_contact) Button btnContact;
    @Bind(R.id.text_appointment_cost) TextView textAppointmentCost;
    @Bind(R.id.text_appointment_state) TextView textAppointmentState;
    @Bind(R.id.text_spent) TextView textSpent;
    @Bind(R.id.text_job) TextView textJob;
    @Bind(R.id.text_name) TextView textName;
    @Bind(R.id.img_avatar) SimpleDraweeView imgAvatar;
    Order order;

    public OrderItemViewHolder(View itemView) {
        super(itemView);
        RoundDrawable rd = new RoundDrawable();
        rd.setFillColor(Color.WHITE);
        rd.setRadius(DimenUtil.dp2px(4));
        itemView.setBackgroundDrawable(rd);
        ButtonUtil.setStrokeButtonStyle(btnContact, Color.WHITE, getColorRes(R.color.colorPrimary));
        btnContact.setOnClickListener(this);
    }

    public static OrderItemViewHolder create(ViewGroup container) {
        int maxWidth = container.getWidth();
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_item, container, false);
        // The width is 70% of the container's current width: a 1000px container gives 700px, and a
        // container not yet laid out reports 0, which gives 0.
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams((int) (maxWidth * 0.7f), RecyclerView.LayoutParams.MATCH_PARENT);
        // 7.5dp on each side leaves 15dp between neighbouring cards.
        p.leftMargin = p.rightMargin = DimenUtil.dp2pxInt(7.5f);
        p.topMargin = DimenUtil.dp2pxInt(10);
        view.setLayoutParams(p);
        return new OrderItemViewHolder(view);
    }

    public void bind(Order order) {
        this.order = order;
        ShopVOEntity vo = order.getShopVO();
        imgAvatar.setImageURI(Uri.parse(ImgUrlFixer.fixAliAvatarImgUrl(vo.getAvator())));
        textName.setText(vo.getShopName());
        textJob.setText(order.getServiceName());
        // Amounts are divided by 100 before display, so 50000 shows as "500.0".
        textSpent.setText(String.valueOf(order.getTotalAmount() / 100.0));
        textAppointmentCost.setText(String.valueOf(order.getSubscriptionAmount() / 100.0));
        // The final payment is the total minus the subscription amount: 50000 minus 10000 is
        // 40000, shown as "400.0".
        double finalCost = (order.getTotalAmount() - order.getSubscriptionAmount()) / 100.0;
        textFinalpaymentCost.setText(String.valueOf(finalCost));
        // A status without a matching icon yields null, which leaves the state view with no
        // right-hand drawable.
        textAppointmentState.setCompoundDrawables(null, null, getPaymentStatusDrawable(order.getSubscriptionStatus()), null);
        textFinalpaymentState.setCompoundDrawables(null, null, getPaymentStatusDrawable(order.getFinalPaymentStatus()), null);
        textExtrapaymentCost.setText(String.valueOf(order.getTransportCost() / 100.0));
        textOverranUnit.setText(order.getOverTimeFeeMemo());
    }

    /**
     * Maps "PAID" and "NON_PAYMENT" to their icons and anything else to null. equals is called on
     * the literal, so a null status gives null instead of throwing.
     */
    Drawable getPaymentStatusDrawable(String status) {
        Drawable d = null;
        if ("PAID".equals(status)) {
            d = getResources().getDrawable(R.mipmap.ic_yifu);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its intrinsic size; without this the icon has empty bounds and does not appear.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        } else if ("NON_PAYMENT".equals(status)) {
            d = getResources().getDrawable(R.mipmap.ic_daifu);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        return d;
    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL opens the dialer with the shop's number filled in and does not place the
        // call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getShopVO().getMsisdn()));
        v.getContext().startActivity(intent);
    }

}
