package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.BaseReceiver;

public abstract class LogoutRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.logout";

    @Override
    protected String getAction() {
        return LogoutRecevier.action;
    }


    public static void sendbroadcast(Context context) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }
}
