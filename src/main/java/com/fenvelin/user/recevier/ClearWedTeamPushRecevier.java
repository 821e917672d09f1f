package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.BaseReceiver;

import fenvelin.toolkit.AppPreference;

public abstract class ClearWedTeamPushRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.wedteam.push.clear";

    @Override
    protected String getAction() {
        return ClearWedTeamPushRecevier.action;
    }

    public static void sendbroadcast(Context context) {
        AppPreference.getInstance().save(WedTeamPushRecevier.preference_key, 0);
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }
}
