package com.fenvelin.user.ui;

import com.fenvelin.user.module.state.OnRefreshListener;

/**
 * A tap on the empty or error state loads the orders again.
 */
class OrderRefreshListener implements OnRefreshListener {
    final OrderListActivity activity;

    OrderRefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshOrders();
    }
}
