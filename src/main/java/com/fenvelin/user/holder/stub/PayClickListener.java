package com.fenvelin.user.holder.stub;

import android.app.Activity;
import android.view.View;

import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.ui.PayActivity;

/**
 * The pay button of an order card: pays the deposit (type 0) until it is paid, then the final
 * payment (type 1). The pay screen answers to the order list with request 1003.
 */
class PayClickListener implements View.OnClickListener {
    final OrderViewStub stub;

    PayClickListener(OrderViewStub stub) {
        this.stub = stub;
    }

    @Override
    public void onClick(View v) {
        LoginInfo info = DataManager.getInstance().getLoginInfo();
        if (stub.order == null || info == null) return;
        int type = "PAID".equals(stub.order.getSubscriptionStatus()) ? 1 : 0;
        PayActivity.startPayOrder((Activity) stub.getContext(), info.getToken(), type, stub.order.getOrderId());
    }
}
