/*
 * Runs after each cart load and hides the loading indicator whether the load succeeded or failed.
 * On success the screen recomputes its sums from the loaded items; on failure it shows the error
 * text from ApiException.
 */
package com.fenvelin.user.ui;

import com.fenvelin.user.data.bean.Cart;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;

/**
 * After each cart load: the sums and the check-all box follow the loaded items.
 */
class CartRefreshCallback implements ResultCallback<ArrayList<Cart>> {
    final CartActivity activity;

    CartRefreshCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<Cart> result) {
        activity.hideLoading();
        activity.refreshSummary();
    }

    @Override
    public void onFailure(Exception e) {
        activity.hideLoading();
        activity.showMessage(ApiException.messageOf(e));
    }
}
