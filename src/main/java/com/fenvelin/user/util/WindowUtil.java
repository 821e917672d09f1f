package com.fenvelin.user.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of full-screen pages such as the splash screen.
 */
public class WindowUtil {

    /**
     * Hides the status bar so the page covers the whole screen.
     */
    public static void init(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
