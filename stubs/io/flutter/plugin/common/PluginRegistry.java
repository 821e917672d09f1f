package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Stand-in for Flutter's v1 PluginRegistry (not the real engine): hands out registrars to plug-ins. */
public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        Registrar addActivityResultListener(ActivityResultListener listener);
    }

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
