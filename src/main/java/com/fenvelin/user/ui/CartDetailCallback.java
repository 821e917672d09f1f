/*
 * Opens the URL from the detail reply when it has one, falls back to the row's own URL, and opens
 * nothing when both are empty. A failure shows the error text from ApiException.
 */
package com.fenvelin.user.ui;

import android.text.TextUtils;

import com.fenvelin.user.data.bean.Cart;
import com.fenvelin.user.data.error.ApiException;
import com.fenvelin.user.module.loader.ResultCallback;

/**
 * Opens the page of the service the server describes for one cart row.
 */
class CartDetailCallback implements ResultCallback<Cart> {
    final CartActivity activity;
    final Cart cart;

    CartDetailCallback(CartActivity activity, Cart cart) {
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public void onSuccess(Cart detail) {
        // Both paths hide the loading indicator first, so it goes away whatever the outcome.
        activity.hideLoading();
        String url = detail == null || TextUtils.isEmpty(detail.getUrl()) ? cart.getUrl() : detail.getUrl();
        if (!TextUtils.isEmpty(url)) {
            H5Activity.start(activity, url);
        }
    }

    @Override
    public void onFailure(Exception e) {
        activity.hideLoading();
        activity.showMessage(ApiException.messageOf(e));
    }
}
