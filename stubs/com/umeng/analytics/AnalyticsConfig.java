package com.umeng.analytics;

/** Stand-in for Umeng's AnalyticsConfig (not the real SDK): keeps the encryption switch. */
public class AnalyticsConfig {
    static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
