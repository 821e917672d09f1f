/*
 * Listener for single-order reloads. Each loaded OrderBean goes to the activity's pagerAdapter,
 * which swaps it in for the card with the same order id.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.OrderBean;
import com.fenvelin.user.data.request.ApiLoader;

/**
 * Puts a reloaded service order in its card.
 */
class OrderBeanListener implements ApiLoader.LoaderListener<OrderBean> {
    final OrderListActivity activity;

    OrderBeanListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(OrderBean order) {
        activity.pagerAdapter.updateOrder(order);
    }
}
