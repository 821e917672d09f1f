/*
 * The settings screen's feedback entry opens the chat SDK's MQConversationActivity, started from
 * the settings activity itself.
 */
package com.fenvelin.user.ui;

import android.content.Intent;
import android.view.View;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/**
 * Feedback goes to the customer-service chat.
 */
class FeedbackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    FeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MQConversationActivity.class));
    }
}
