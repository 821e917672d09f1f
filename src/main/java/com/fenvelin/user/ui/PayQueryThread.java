package com.fenvelin.user.ui;

import billing.PayTask;

/**
 * Runs the payment of one charge off the main thread (the payment call blocks) and posts its
 * result status to the screen's PayHandler.
 */
class PayQueryThread extends Thread {
    final PayActivity activity;
    final String charge;

    PayQueryThread(PayActivity activity, String charge) {
        this.activity = activity;
        this.charge = charge;
    }

    @Override
    public void run() {
        String status = new PayTask(activity).pay(charge);
        activity.handler.obtainMessage(PayHandler.MSG_PAY_RESULT, status).sendToTarget();
    }
}
