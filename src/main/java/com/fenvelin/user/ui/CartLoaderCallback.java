package com.fenvelin.user.ui;

import com.fenvelin.user.data.Server;
import com.fenvelin.user.data.bean.Cart;
import com.fenvelin.user.data.request.ApiLoader;
import com.fenvelin.user.module.loader.ResultCallback;

import java.util.ArrayList;

/**
 * Loads the user's cart. The screen sets its callback first; the list presenter sets its own on
 * every load. Both are told: the presenter fills the list, then the screen recomputes its sums.
 */
class CartLoaderCallback extends ApiLoader<ArrayList<Cart>> {
    final CartActivity activity;
    ResultCallback<ArrayList<Cart>> screenCallback;

    CartLoaderCallback(CartActivity activity) {
        super(Server.appApi.carts());
        this.activity = activity;
    }

    @Override
    public void setCallback(ResultCallback<ArrayList<Cart>> callback) {
        if (screenCallback == null) {
            screenCallback = callback;
        } else {
            super.setCallback(callback);
        }
    }

    @Override
    protected void onSuccess(ArrayList<Cart> data) {
        super.onSuccess(data);
        if (screenCallback != null) {
            screenCallback.onSuccess(data);
        }
    }

    @Override
    protected void onFailure(Exception e) {
        super.onFailure(e);
        if (screenCallback != null) {
            screenCallback.onFailure(e);
        }
    }
}
