package com.fenvelin.user.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import billing.PayTask;

/**
 * Ends the payment on the main thread with its result: paid gives pay_result 0, a payment still
 * being confirmed 3, anything else (cancelled, failed) 1.
 */
class PayHandler extends Handler {
    static final int MSG_PAY_RESULT = 1;

    final PayActivity activity;

    PayHandler(PayActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_PAY_RESULT || activity.isFinishing()) return;
        String status = (String) msg.obj;
        if (PayTask.PAID.equals(status)) {
            activity.showToast("支付成功");
            activity.finishWithResult(0);
        } else if (PayTask.PENDING.equals(status)) {
            activity.showToast("支付结果确认中");
            activity.finishWithResult(3);
        } else {
            activity.showToast("支付未完成");
            activity.finishWithResult(1);
        }
    }
}
