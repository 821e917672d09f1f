package com.fenvelin.user.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.location.AMapLocationListener;

/**
 * Helpers on a screen: closing its soft keyboard when its views go away, and asking for the
 * user's position.
 */
public class ActivityUtil {

    final Context context;

    ActivityUtil(Context context) {
        this.context = context;
    }

    public static ActivityUtil with(Context context) {
        return new ActivityUtil(context);
    }

    /**
     * One location fix for listener (see LocatingTask).
     */
    public void request(AMapLocationListener listener) {
        LocatingTask.getInstance(context).locate(listener);
    }

    /**
     * Hides the soft keyboard the activity's window may still hold.
     */
    public static void cleanUp(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View decor = activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
        }
    }
}
