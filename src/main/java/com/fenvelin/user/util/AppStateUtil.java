package com.fenvelin.user.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * Whether the app is in front of the user, and whether it may show a window from outside an
 * activity.
 */
public class AppStateUtil {

    /**
     * True when the process named pkg runs in the foreground.
     */
    public static boolean isAppForeground(Context context, String pkg) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(pkg)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * A popup needs the app in the foreground and, from Android 6, the overlay permission.
     */
    public static boolean isPopupAllowed(Context context, String pkg) {
        if (!isAppForeground(context, pkg)) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
