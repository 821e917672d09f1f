package com.fenvelin.user.ui;

/**
 * The channel picked in the pay dialog.
 */
class ChannelSelectListener {
    final PayActivity activity;

    ChannelSelectListener(PayActivity activity) {
        this.activity = activity;
    }

    void onChannelSelected(int channel) {
        activity.dispatchPayChannel(channel);
    }
}
