/*
 * Checks for a login, fetches the user's hotel order through ApiRequest, and opens the pay screen
 * for the first order in it with the login token. A missing login, an empty reply or a failed
 * request only shows a toast.
 */
package com.fenvelin.user.ui;

import android.view.View;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.HotelOrder;
import com.fenvelin.user.data.bean.LoginInfo;
import com.fenvelin.user.data.request.ApiRequest;
import com.fenvelin.user.manager.DataManager;
import com.fenvelin.user.module.loader.ResultCallback;

/**
 * The test pay screen's tap: pays the deposit of the first order of the user's hotel order through
 * the pay screen.
 */
class PayClickListener implements View.OnClickListener {
    final TestPayActivity activity;

    PayClickListener(TestPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This is read once per tap, and the callback later uses this same info for the token.
        final LoginInfo info = DataManager.getInstance().getLoginInfo();
        if (info == null) {
            activity.showToast("请先登录");
            return;
        }
        ApiRequest<HotelOrder> request = new ApiRequest<>(Server.appApi.hotelOrder());
        request.setCallback(new ResultCallback<HotelOrder>() {
            @Override
            public void onSuccess(HotelOrder order) {
                // A null reply, a null order list and an empty one all count as nothing to pay.
                if (order == null || order.getOrders() == null || order.getOrders().isEmpty()) {
                    activity.showToast("没有待支付的订单");
                } else {
                    PayActivity.startPayOrder(activity, info.getToken(), 0, order.getOrders().get(0).getOrderId());
                }
            }

            @Override
            public void onFailure(Exception e) {
                activity.showToast("网络错误，请稍后重试");
            }
        });
        // Nothing is sent until execute, so the callback must be set first.
        request.execute();
    }
}
