package com.fenvelin.user.ui;

import android.content.Intent;
import android.text.TextUtils;

/**
 * What a payment needs: the session token, the order, the payment type and the channels offered
 * (0 online, 1 POS code, 3 other channels). Passed between the pay screens as intent extras.
 */
class PayArgs {
    static final int[] DEFAULT_CHANNELS = {0, 1};

    final String token;
    final int orderId;
    final int type;
    final int[] channels;

    PayArgs(String token, int orderId, int type, int[] channels) {
        this.token = token;
        this.orderId = orderId;
        this.type = type;
        this.channels = channels;
    }

    PayArgs(Intent intent) {
        this(intent.getStringExtra("token"), intent.getIntExtra("orderId", 0), intent.getIntExtra("type", 0),
                intent.getIntArrayExtra("channels"));
    }

    void writeTo(Intent intent) {
        intent.putExtra("token", token);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        intent.putExtra("channels", channels);
    }

    boolean isValid() {
        return !TextUtils.isEmpty(token) && orderId > 0 && channels != null && channels.length > 0;
    }
}
