package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.HotelOrder;
import com.fenvelin.user.data.request.ApiLoader;

/**
 * Loads the user's hotel order with its service orders; the state view shows the load and its
 * failure (tap to retry).
 */
class HotelOrderLoader extends ApiLoader<HotelOrder> {
    final OrderListActivity activity;

    HotelOrderLoader(OrderListActivity activity) {
        super(Server.appApi.hotelOrder());
        this.activity = activity;
    }

    @Override
    public void execute(Object... args) {
        activity.stateView.setVisibility(android.view.View.VISIBLE);
        activity.stateView.showLoading();
        super.execute(args);
    }

    @Override
    protected void onFailure(Exception e) {
        activity.stateView.showError(e);
        super.onFailure(e);
    }
}
