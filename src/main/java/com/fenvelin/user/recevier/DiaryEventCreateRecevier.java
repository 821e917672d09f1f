package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.fenvelin.user.BaseReceiver;
import com.fenvelin.user.data.bean.DiaryEvent;

public abstract class DiaryEventCreateRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.event.create";

    @Override
    protected String getAction() {
        return DiaryEventCreateRecevier.action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DiaryEvent eventInfo = intent.getParcelableExtra("DiaryEvent");
        onReceive(context, eventInfo);
    }

    public static void sendbroadcast(Context context, @NonNull DiaryEvent eventInfo) {
        Intent intent = new Intent(action);
        intent.putExtra("DiaryEvent", eventInfo);
        context.sendBroadcast(intent);
    }

    public abstract void onReceive(Context context, DiaryEvent eventInfo);
}
