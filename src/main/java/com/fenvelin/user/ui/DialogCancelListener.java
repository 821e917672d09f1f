/*
 * Cancelling the payment channel dialog ends the pay activity through finishWithResult(1) instead
 * of dispatching a channel.
 */
package com.fenvelin.user.ui;

import android.content.DialogInterface;

/**
 * Closing the channel dialog cancels the payment (pay_result 1).
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final PayActivity activity;

    DialogCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finishWithResult(1);
    }
}
