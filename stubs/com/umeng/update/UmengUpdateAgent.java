package com.umeng.update;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's UmengUpdateAgent (not the real SDK; no update service): an update check that finds no update. */
public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.d("UmengUpdateAgent", "no update service, no update");
    }
}
