package io.flutter.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Flutter's v1 FlutterPluginRegistry (not the real engine): registrars and activity-result fan-out. */
public class FlutterPluginRegistry implements PluginRegistry {
    private final Activity activity;
    private final Context context;
    private final BinaryMessenger messenger;
    private final List<ActivityResultListener> activityResultListeners = new ArrayList<>();

    public FlutterPluginRegistry(Activity activity, Context context, BinaryMessenger messenger) {
        this.activity = activity;
        this.context = context;
        this.messenger = messenger;
    }

    /**
     * Each call returns a new registrar and records no key, so one key can be requested again; the
     * real registry throws IllegalStateException for a key already in use.
     */
    @Override
    public Registrar registrarFor(String pluginKey) {
        return new Registrar() {
            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public Context context() {
                return context.getApplicationContext();
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }

            @Override
            public Registrar addActivityResultListener(ActivityResultListener listener) {
                activityResultListeners.add(listener);
                return this;
            }
        };
    }

    /** Offers the result to each listener until one handles it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultListener listener : activityResultListeners) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
