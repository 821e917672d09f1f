/*
 * Routes RECEIVE_MESSAGE broadcasts whose type is alias or tags to those callbacks; other types
 * are dropped and onReceive calls no other callback.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/** Stand-in for JPush's JPushMessageReceiver (not the real SDK): turns the stand-in's RECEIVE_MESSAGE broadcast into alias/tag callbacks. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int sequence = intent.getIntExtra("sequence", 0);
        int errorCode = intent.getIntExtra("errorCode", 0);
        if ("alias".equals(intent.getStringExtra("type"))) {
            onAliasOperatorResult(context, new JPushMessage(sequence, intent.getStringExtra("alias"), null, errorCode));
        } else if ("tags".equals(intent.getStringExtra("type"))) {
            ArrayList<String> tags = intent.getStringArrayListExtra("tags");
            onTagOperatorResult(context, new JPushMessage(sequence, null,
                    tags == null ? null : new LinkedHashSet<>(tags), errorCode));
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
