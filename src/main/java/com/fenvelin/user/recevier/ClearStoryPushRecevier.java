package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.BaseReceiver;

import fenvelin.toolkit.AppPreference;

public abstract class ClearStoryPushRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.story.push.clear";

    @Override
    protected String getAction() {
        return ClearStoryPushRecevier.action;
    }

    public static void sendbroadcast(Context context) {
        AppPreference.getInstance().save(StoryPushRecevier.preference_key, 0);
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }
}
