package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.BaseReceiver;

public abstract class WedTaskPushRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.wedtask.push";
    public static String preference_key = "notify_task";

    @Override
    protected String getAction() {
        return WedTaskPushRecevier.action;
    }

    public static void sendbroadcast(Context context) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }
}
