/*
 * Turns launch intents into maps and delivers them to Dart over an event stream, buffering them
 * until a listener attaches. onNewIntent builds one map per intent from its push-notification
 * extras, its data URI, or both. The map goes straight to the current sink if there is one,
 * otherwise it is appended to msgs. setup must run before Dart can listen: onListen stores the
 * sink and drains msgs, onCancel drops the sink so later intents queue again, and dispose ends the
 * stream and discards anything still queued.
 */
package com.fenvelin.plugin.flutterjpush;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.LinkedList;

public class FlutterJpushEvent {
    private final String CHANNEL_NAME = "com.fenvelin.plugin.flutterjpush/event";
    /**
     * Intents that arrived while no listener was attached; filled by onNewIntent and emptied by
     * onListen or dispose.
     */
    private LinkedList<HashMap> msgs = new LinkedList<>();
    /**
     * Non-null only between onListen and onCancel or dispose; whether it is set decides if
     * onNewIntent sends or buffers.
     */
    private EventChannel.EventSink eventSink;

    public void dispose() {
        if (eventSink != null) {
            // Signals the end of the stream to the Dart listener before the reference is dropped.
            eventSink.endOfStream();
            eventSink = null;
        }
        msgs.clear();
    }

    public void setup(final FlutterActivity activity) {
        new EventChannel(activity.getFlutterView(), CHANNEL_NAME).setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // The sink is stored first, so intents arriving from now on go straight to it
                // instead of the buffer.
                FlutterJpushEvent.this.eventSink = events;
                // Flushes the buffer. Because onNewIntent uses add, which appends at the tail,
                // buffered events come out in arrival order.
                if (msgs.size() > 0) {
                    for (HashMap msg :
                            msgs) {
                        FlutterJpushEvent.this.eventSink.success(msg);
                    }
                    // Clearing after the loop keeps the flushed maps from being delivered a second
                    // time on a later onListen.
                    msgs.clear();
                }
            }

            @Override
            public void onCancel(Object arguments) {
                FlutterJpushEvent.this.eventSink = null;
            }
        });
    }


    public void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Log.d(FlutterJpushEvent.class.getCanonicalName(), "onNewIntent");
        HashMap<String, Object> map = parseJpush(intent);
        HashMap<String, Object> uriMap = parseUri(intent);

        // An intent carrying neither push extras nor a data URI yields no event at all, not even
        // an empty map.
        if (map == null && uriMap == null) {
            return;
        }
        // uriMap is passed first so that, when both exist, the push entries win on the shared
        // "from" key: a notification intent that also has a data URI yields "from" = "jpush"
        // together with "uri" and all the notification fields.
        HashMap<String, Object> params = combine(uriMap, map);
        if (eventSink == null) {
            msgs.add(params);
        } else {
            eventSink.success(params);
        }
    }

    /**
     * Later maps overwrite earlier keys and null entries are skipped, so combine(null, m) returns
     * a new map holding m's entries.
     */
    private HashMap<String, Object> combine(HashMap<String, Object>... maps) {
        if (maps == null || maps.length == 0) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < maps.length; i++) {
            if (maps[i] != null) {
                map.putAll(maps[i]);
            }
        }
        return map;
    }

    private HashMap<String, Object> parseJpush(Intent intent) {
        if (intent == null) return null;

        Bundle bundle = intent.getExtras();
        if (bundle == null) return null;

        String from = bundle.getString("from");
        // Only extras tagged "JPUSH_NOTIFICATION", as MessageReceiver.openNotification does before
        // relaunching the app, count as a notification; the result carries "jpush" under "from"
        // instead.
        if (!"JPUSH_NOTIFICATION".equals(from)) {
            return null;
        }
        JpushNotificationInfo info = new JpushNotificationInfo(bundle);
        info.put("from", "jpush");
        return info;
    }

    private static HashMap<String, Object> parseUri(Intent intent) {
        if (intent == null) return null;
        Uri uri = intent.getData();
        if (uri == null) return null;
        HashMap<String, Object> map = new HashMap<>();
        map.put("from", "uri");
        map.put("uri", uri.toString());
        return map;
    }

    /**
     * A map prefilled from the notification extras under the short keys title, content, extra,
     * notificationId and msgId; the fields hold the same values.
     */
    private class JpushNotificationInfo extends HashMap<String, Object> {
        final String title;
        final String content;
        final String extra;
        final Integer notificationId;
        final String msgId;

        JpushNotificationInfo(Bundle bundle) {
            title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            content = bundle.getString("cn.jpush.android.ALERT");
            extra = bundle.getString("cn.jpush.android.EXTRA");
            // Bundle.getInt returns 0 when the key is absent, so notificationId is never null
            // here.
            notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            msgId = bundle.getString("cn.jpush.android.MSG_ID");
            Log.d(getClass().getCanonicalName(), "title:" + title);
            Log.d(getClass().getCanonicalName(), "content:" + content);
            Log.d(getClass().getCanonicalName(), "extra:" + extra);
            Log.d(getClass().getCanonicalName(), "notificationId:" + notificationId);
            Log.d(getClass().getCanonicalName(), "msgId:" + msgId);
            put("title", title);
            put("content", content);
            put("extra", extra);
            put("notificationId", notificationId);
            put("msgId", msgId);
        }
    }
}
