/*
 * Only the two broadcasts below are handled, and onMessage is never called, unlike the real
 * receiver, which also delivers pushed messages through it.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Alibaba Cloud push's MessageReceiver (not the real SDK; no push server): turns a
 * push broadcast (extras title, summary, extraMap as a JSON object) into the notification
 * callbacks the app overrides.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extra = intent.getStringExtra("extraMap");
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            Map<String, String> map = new HashMap<>();
            if (extra != null) {
                try {
                    JSONObject json = new JSONObject(extra);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, json.getString(key));
                    }
                } catch (JSONException e) {
                    map.clear();
                }
            }
            onNotification(context, title, summary, map);
        } else if (ACTION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, title, summary, extra);
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }
}
