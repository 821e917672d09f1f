package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/** Stand-in for Baidu mobstat's StatService (not the real SDK; nothing is sent): logs page starts and ends locally. */
public class StatService {
    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "page end " + pageName);
    }
}
