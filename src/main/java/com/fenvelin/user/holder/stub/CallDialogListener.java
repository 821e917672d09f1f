package com.fenvelin.user.holder.stub;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import fenvelin.app.base.BaseActivity;

/**
 * The call confirmation of an order card: its "拨打" button (the dialog's negative one) opens the
 * dialer on the shop's number.
 */
class CallDialogListener implements DialogInterface.OnClickListener {
    final OrderViewStub stub;
    final BaseActivity activity;

    CallDialogListener(OrderViewStub stub, BaseActivity activity) {
        this.stub = stub;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phone = stub.order.getShopVO().getMsisdn();
        if (which == DialogInterface.BUTTON_NEGATIVE && !TextUtils.isEmpty(phone)) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }
}
