package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.BaseReceiver;

public abstract class StoryPushRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.story.push";
    public static final String preference_key = "notify_story";

    @Override
    protected String getAction() {
        return StoryPushRecevier.action;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        int numbers = intent.getIntExtra("numbers", 1);
        onReceive(context, numbers);
    }

    public static void sendbroadcast(Context context, int numbers) {
        Intent intent = new Intent(action);
        intent.putExtra("numbers", numbers);
        context.sendBroadcast(intent);
    }

    public abstract void onReceive(Context context, int numbers);
}
