package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.OrderBean;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.data.result.Result;

import rx.Observable;

/**
 * Loads one service order again, by the order id execute is given (after a payment).
 */
class OrderBeanLoader extends ApiLoader<OrderBean> {
    final OrderListActivity activity;

    OrderBeanLoader(OrderListActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    protected Observable<? extends Result<?>> createObservable(Object... args) {
        return Server.appApi.order(String.valueOf(args[0]));
    }
}
