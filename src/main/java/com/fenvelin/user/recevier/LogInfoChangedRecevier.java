package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.fenvelin.user.BaseReceiver;
import com.fenvelin.user.data.bean.LoginInfo;

public abstract class LogInfoChangedRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.logchanged";

    @Override
    protected String getAction() {
        return LogInfoChangedRecevier.action;
    }


    public static void sendbroadcast(Context context, @NonNull LoginInfo info) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("info", info);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoginInfo info = intent.getParcelableExtra("info");
        onReceive(context, info);
    }

    public abstract void onReceive(Context context, @NonNull LoginInfo info);
}
