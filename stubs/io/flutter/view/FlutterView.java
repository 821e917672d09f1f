/*
 * Unlike the real view, no Dart engine or drawing surface is created; it only stores channel
 * handlers by name.
 */
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Flutter's v1 FlutterView (not the real engine): a plain view that is the channels' messenger. */
public class FlutterView extends View implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    private final FlutterPluginRegistry pluginRegistry;

    public FlutterView(Context context) {
        super(context);
        pluginRegistry = new FlutterPluginRegistry(
                context instanceof Activity ? (Activity) context : null, context, this);
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    @Override
    public void setChannelHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public Object getChannelHandler(String channel) {
        return handlers.get(channel);
    }
}
