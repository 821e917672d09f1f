package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.BaseReceiver;

/**
 * 清除未读消息
 */
public abstract class MessageClearRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.msg.clear";

    @Override
    protected String getAction() {
        return MessageClearRecevier.action;
    }

    public static void sendbroadcast(Context context) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }
}
