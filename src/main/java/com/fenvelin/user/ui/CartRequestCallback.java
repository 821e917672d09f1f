package com.fenvelin.user.ui;

/**
 * Requests the cart again (run on every resume).
 */
class CartRequestCallback implements Runnable {
    final CartActivity activity;

    CartRequestCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoading();
        activity.loader.refresh();
    }
}
