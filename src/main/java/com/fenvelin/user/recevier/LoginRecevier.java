package com.fenvelin.user.recevier;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;

import com.fenvelin.user.BaseReceiver;
import com.fenvelin.user.data.bean.LoginInfo;

public abstract class LoginRecevier extends BaseReceiver {
    public static final String action = "com.fenvelin.user.action.login";

    @Override
    public void onReceive(Context context, Intent intent) {
        LoginInfo info = intent.getParcelableExtra("info");
        onReceive(context, info);
    }

    @Override
    protected String getAction() {
        return LoginRecevier.action;
    }

    public static void sendbroadcast(Context context, @NonNull LoginInfo info) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("info", info);
        context.sendBroadcast(intent);
    }

    public abstract void onReceive(Context context, @NonNull LoginInfo info);
}
