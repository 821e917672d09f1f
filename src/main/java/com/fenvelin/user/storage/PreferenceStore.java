package com.fenvelin.user.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's key-value preferences (badge counts, boot ad, search history, push switch, cached
 * screen data). Every value is kept as text: strings as they are, anything else as JSON, so one
 * key can be read back as a number, a flag or an object. The application calls init(context)
 * once; until then the values live in memory only.
 */
public class PreferenceStore {

    private static final Gson gson = new Gson();

    private static Context appContext;

    private static PreferenceStore instance;

    private final String name;

    private final Map<String, String> memory = new HashMap<>();

    protected PreferenceStore(String name) {
        this.name = name;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore("app_preference");
        }
        return instance;
    }

    public static PreferenceStore get() {
        return getInstance();
    }

    private SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public synchronized String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? memory.get(key) : prefs.getString(key, null);
    }

    public synchronized void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            if (value == null) {
                prefs.edit().remove(key).apply();
            } else {
                prefs.edit().putString(key, value).apply();
            }
        } else if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
    }

    public void put(String key, Object value) {
        putString(key, value == null || value instanceof String ? (String) value : gson.toJson(value));
    }

    public <T> T get(String key, Class<T> clazz) {
        return get(key, (Type) clazz);
    }

    protected <T> T get(String key, Type type) {
        String text = getString(key);
        return text == null ? null : gson.<T>fromJson(text, type);
    }

    public Integer get(String key, Integer def) {
        String text = getString(key);
        return text == null ? def : Integer.valueOf(text.trim());
    }

    public int getInt(String key, int def) {
        return get(key, Integer.valueOf(def));
    }

    public boolean getBoolean(String key, boolean def) {
        String text = getString(key);
        return text == null ? def : Boolean.parseBoolean(text.trim());
    }

    protected void remove(String key) {
        putString(key, null);
    }
}
