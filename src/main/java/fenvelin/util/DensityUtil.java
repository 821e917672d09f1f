package fenvelin.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the display density of the system resources. The callers use
 * several names for the same conversion; each one delegates to dpToPxFloat or dpToPx.
 */
public class DensityUtil {

    public static float dpToPxFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2pxInt(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static float dp2pxF(float dp) {
        return dpToPxFloat(dp);
    }

    public static float dpToFloat(float dp) {
        return dpToPxFloat(dp);
    }
}
