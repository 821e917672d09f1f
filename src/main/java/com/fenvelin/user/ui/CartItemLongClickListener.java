/*
 * Toggles the row's check box, so whatever listens on the box sees the change. Returning true
 * consumes the press, while a row with no cart returns false and lets the press fall through.
 */
package com.fenvelin.user.ui;

import android.view.View;

/**
 * A long press on a row ticks or unticks it.
 */
class CartItemLongClickListener implements View.OnLongClickListener {
    final CartActivity.CartHolder holder;
    final CartActivity activity;

    CartItemLongClickListener(CartActivity.CartHolder holder, CartActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.cart == null) return false;
        holder.checkBox.toggle();
        return true;
    }
}
