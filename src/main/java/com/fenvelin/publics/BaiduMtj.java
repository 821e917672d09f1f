package com.fenvelin.publics;

import android.content.Context;
import android.util.Log;

/** Records an invitation-screen event (the statistics stand-in has no event call: it is logged). */
public class BaiduMtj {
    public static void onEventBaidu(Context context, String eventId) {
        Log.d("BaiduMtj", eventId);
    }
}
