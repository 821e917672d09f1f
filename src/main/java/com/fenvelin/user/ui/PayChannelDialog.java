/*
 * Dialog that shows one tappable text row per channel code, in array order. channelName gives
 * codes 0 and 1 their own labels and every other code a shared one. A tap closes the dialog and
 * passes the chosen code to the ChannelSelectListener.
 */
package com.fenvelin.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenvelin.util.DensityUtil;

/**
 * Lists the payment channels offered; a tap closes the dialog and hands the channel over.
 */
class PayChannelDialog extends Dialog {

    PayChannelDialog(Activity activity, String title, final int[] channels, final ChannelSelectListener listener) {
        super(activity);
        // A null title falls back to the default "选择支付方式".
        setTitle(title == null ? "选择支付方式" : title);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // An empty array gives a dialog with no rows, and a repeated code gives repeated rows.
        for (final int channel : channels) {
            TextView item = new TextView(activity);
            item.setText(channelName(channel));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setMinHeight(DensityUtil.dp(48));
            item.setPadding(DensityUtil.dp(20), 0, DensityUtil.dp(20), 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, so it is gone whatever the
                    // listener does next.
                    dismiss();
                    listener.onChannelSelected(channel);
                }
            });
            content.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        setContentView(content);
    }

    static String channelName(int channel) {
        switch (channel) {
            case 0:
                return "在线支付";
            case 1:
                return "POS机刷卡";
            // Every code other than 0 and 1, e.g. 3, gets the same generic label.
            default:
                return "渠道支付";
        }
    }
}
