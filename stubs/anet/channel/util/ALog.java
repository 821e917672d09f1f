package anet.channel.util;

import android.util.Log;

/** Stand-in for Alibaba anet's ALog (not the real SDK): writes to the Android log. */
public class ALog {
    public enum Level {
        V, D, I, W, E
    }

    private static Level level = Level.D;

    public static boolean isPrintLog(Level l) {
        return l.ordinal() >= level.ordinal();
    }

    public static void d(String tag, String msg, Object... kvs) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Object... kvs) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e, Object... kvs) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
