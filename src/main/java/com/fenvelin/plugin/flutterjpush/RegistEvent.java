package com.fenvelin.plugin.flutterjpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * One-shot listener for the JPush registration that MessageReceiver forwards; subclasses read the
 * new registration ID in onReceive.
 */
public abstract class RegistEvent extends BroadcastReceiver {
    private static final String ACTION = "com.fenvelin.plugin.flutterjpush.REGISTRATION";

    public void registBroadcastWith(Activity activity) {
        activity.registerReceiver(this, new IntentFilter(ACTION));
    }

    /** Re-sends the REGISTRATION broadcast, with its extras, to the listeners in this app. */
    public static void sendBroadcast(Context context, Intent intent) {
        Intent event = new Intent(ACTION);
        event.setPackage(context.getPackageName());
        if (intent.getExtras() != null) {
            event.putExtras(intent.getExtras());
        }
        context.sendBroadcast(event);
    }
}
