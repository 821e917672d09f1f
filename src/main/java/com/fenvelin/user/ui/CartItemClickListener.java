package com.fenvelin.user.ui;

import android.view.View;

/**
 * A tap on a row: ticks it when the list is checkable, else opens the service's detail.
 */
class CartItemClickListener implements View.OnClickListener {
    final CartActivity.CartHolder holder;
    final CartActivity activity;

    CartItemClickListener(CartActivity.CartHolder holder, CartActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (holder.cart == null) return;
        if (activity.adapter.checkable) {
            holder.checkBox.toggle();
        } else {
            activity.fetchCartDetail(holder.cart);
        }
    }
}
