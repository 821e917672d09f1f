/*
 * Without a selection it shows a hint and stays on this screen. Otherwise it starts
 * FillOrderInfoActivity with the selected keys under "keys".
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Goes on to the order form with the selected "shopId,serviceId" keys.
 */
class CartNextClickListener implements View.OnClickListener {
    final CartActivity activity;

    CartNextClickListener(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedKeys.isEmpty()) {
            activity.showMessage("请选择要预订的服务");
            return;
        }
        Intent intent = new Intent(activity, FillOrderInfoActivity.class);
        // The keys are copied into a new list, so later selection changes on this screen do not
        // touch the list handed over.
        intent.putStringArrayListExtra("keys", new ArrayList<>(activity.selectedKeys));
        activity.startActivity(intent);
    }
}
