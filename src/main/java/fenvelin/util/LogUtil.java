package fenvelin.util;

import android.util.Log;

/**
 * Logs with a tag taken from the source: a String is the tag itself, a Class gives its own simple
 * name, any other object gives its class's simple name.
 */
public class LogUtil {

    static String tag(Object source) {
        if (source instanceof String) {
            return (String) source;
        }
        if (source instanceof Class) {
            return ((Class<?>) source).getSimpleName();
        }
        return source == null ? "fenvelin" : source.getClass().getSimpleName();
    }

    public static void log(Object source, String msg) {
        Log.d(tag(source), String.valueOf(msg));
    }

    public static void d(Object source, String msg) {
        log(source, msg);
    }

    public static void debug(Object source, String msg) {
        log(source, msg);
    }

    public static void info(Object source, String msg) {
        Log.i(tag(source), String.valueOf(msg));
    }
}
