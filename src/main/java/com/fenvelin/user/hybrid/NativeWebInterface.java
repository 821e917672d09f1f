package com.fenvelin.user.hybrid;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeWebInterface {
    List<Plugin> plugins;

    public NativeWebInterface() {
        plugins = new ArrayList<>();
    }

    @JavascriptInterface
    public void call(String action, String rawArgs) {
        JSONObject args;
        try {
            args = new JSONObject(rawArgs);
        } catch (JSONException e) {
            Log.e("NativeWebInterface", "Wrong rawArgs!");
            return;
        }
        for (Plugin plugin : plugins) {
            plugin.call(action, args);
        }
    }

    public boolean addPlugin(Plugin plugin) {
        return plugins.add(plugin);
    }

    public boolean removePlugin(Plugin plugin) {
        return plugins.remove(plugin);
    }
}
