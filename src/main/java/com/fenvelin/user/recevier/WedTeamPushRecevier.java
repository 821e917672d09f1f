package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.BaseReceiver;

public abstract class WedTeamPushRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.wedteam.push";
    public static String preference_key = "notify_team";

    @Override
    protected String getAction() {
        return WedTeamPushRecevier.action;
    }

    public static void sendbroadcast(Context context) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }
}
