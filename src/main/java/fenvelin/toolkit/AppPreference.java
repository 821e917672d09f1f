package fenvelin.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in the SharedPreferences of the application context. The application
 * calls init(Context) once at start, before the first getInstance().
 */
public class AppPreference {

    static Context appContext;
    static AppPreference instance;

    final SharedPreferences preferences;

    /**
     * Binds to the application context; instances made for an earlier context are dropped.
     */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        instance = null;
        UserPreference.userInstance = null;
    }

    protected AppPreference(String name) {
        if (appContext == null) {
            throw new IllegalStateException("AppPreference.init(Context) has not been called");
        }
        preferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized AppPreference getInstance() {
        if (instance == null) {
            instance = new AppPreference("app_preference");
        }
        return instance;
    }

    /**
     * Stores by the value's type; a Double is kept as its text, since SharedPreferences has no
     * double. A null value removes the key.
     */
    public void save(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public String getString(String key) {
        Object value = preferences.getAll().get(key);
        return value == null ? null : value.toString();
    }

    public Integer getInt(String key, int defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : Integer.valueOf(defaultValue);
    }

    public Long getLong(String key, Long defaultValue) {
        Object value = preferences.getAll().get(key);
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : defaultValue;
    }

    /**
     * Null when nothing is stored under the key or the stored text is no number.
     */
    public Double getDouble(String key) {
        Object value = preferences.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? null : Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
