/*
 * Click handler that forwards every tap on its view to FillOrderInfoActivity.submitOrder.
 */
package com.fenvelin.user.ui;

import android.view.View;

/**
 * Submits the order form.
 */
class NextStepClickListener implements View.OnClickListener {
    final FillOrderInfoActivity activity;

    NextStepClickListener(FillOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOrder();
    }
}
