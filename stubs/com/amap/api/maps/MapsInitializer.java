package com.amap.api.maps;

import android.content.Context;

/** Stand-in for AMap's MapsInitializer (not the real SDK): keeps the privacy-notice and consent flags. */
public class MapsInitializer {
    static boolean privacyContains;
    static boolean privacyShown;
    static boolean privacyAgreed;

    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
