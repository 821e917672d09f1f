package com.fenvelin.plugin.flutterjpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.flutter.app.FlutterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in Flutter host, whose receivers get the activity as their context as on a device
 * (a receiver registered on an activity is called with that activity; Robolectric passes its
 * ContextImpl instead).
 */
public class ActivityContextHost extends FlutterActivity {
    private final Map<BroadcastReceiver, BroadcastReceiver> forwards = new HashMap<>();

    @Override
    public Intent registerReceiver(final BroadcastReceiver receiver, IntentFilter filter) {
        BroadcastReceiver forward = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(ActivityContextHost.this, intent);
            }
        };
        forwards.put(receiver, forward);
        return super.registerReceiver(forward, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(forwards.remove(receiver));
    }
}
