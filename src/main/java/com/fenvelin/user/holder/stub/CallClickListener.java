package com.fenvelin.user.holder.stub;

import android.view.View;

/**
 * The contact icon of an order card: asks whether to call the shop.
 */
class CallClickListener implements View.OnClickListener {
    final OrderViewStub stub;

    CallClickListener(OrderViewStub stub) {
        this.stub = stub;
    }

    @Override
    public void onClick(View v) {
        stub.callShop();
    }
}
