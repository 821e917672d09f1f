package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.fenvelin.user.BaseReceiver;
import com.fenvelin.user.data.bean.DiaryEventInfo;

public abstract class DiaryEventDeletedRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.event.deleted";

    @Override
    protected String getAction() {
        return DiaryEventDeletedRecevier.action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DiaryEventInfo eventInfo = intent.getParcelableExtra("DiaryEventInfo");
        onReceive(context, eventInfo);
    }

    public static void sendbroadcast(Context context, @NonNull DiaryEventInfo eventInfo) {
        Intent intent = new Intent(action);
        intent.putExtra("DiaryEventInfo", eventInfo);
        context.sendBroadcast(intent);
    }

    public abstract void onReceive(Context context, DiaryEventInfo eventInfo);
}
