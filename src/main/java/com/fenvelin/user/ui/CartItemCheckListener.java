package com.fenvelin.user.ui;

import android.widget.CompoundButton;

/**
 * A row's check box selects or deselects its cart; the box set while binding is passed over.
 */
class CartItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CartActivity.CartHolder holder;
    final CartActivity activity;

    CartItemCheckListener(CartActivity.CartHolder holder, CartActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (holder.ignoreCheck || holder.cart == null) {
            holder.ignoreCheck = false;
            return;
        }
        if (isChecked) {
            activity.selectCart(holder.cart);
        } else {
            activity.deselectCart(holder.cart);
        }
    }
}
