/*
 * Receives the loaded hotel order and hands its service orders to the pager and the indicator
 * dots. It then shows either the empty state or the content with the hotel's name as title.
 */
package com.fenvelin.user.ui;

import android.view.View;

import com.fenvelin.user.data.bean.HotelOrder;
import com.fenvelin.user.data.bean.OrderBean;
import com.fenvelin.user.data.request.ApiLoader;

import java.util.ArrayList;

/**
 * Shows the hotel order's service orders as cards, one dot each; with none, the empty state.
 */
class HotelOrderListener implements ApiLoader.LoaderListener<HotelOrder> {
    final OrderListActivity activity;

    HotelOrderListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(HotelOrder order) {
        // A null order or a null order list becomes an empty list, so the pager is cleared and the
        // empty state shows.
        ArrayList<OrderBean> orders = order == null || order.getOrders() == null ? new ArrayList<OrderBean>() : order.getOrders();
        activity.pagerAdapter.setOrders(orders);
        activity.refreshIndicators();
        if (orders.isEmpty()) {
            activity.stateView.showEmpty();
        } else {
            activity.stateView.hideLoading();
            activity.stateView.setVisibility(View.GONE);
            // order cannot be null here, because a null order yields an empty list and takes the
            // branch above.
            activity.titleView.setTitle(order.getHotelName());
        }
    }
}
