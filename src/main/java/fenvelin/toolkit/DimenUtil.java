package fenvelin.toolkit;

import fenvelin.util.DensityUtil;

/**
 * dp to pixel conversion; the work is done by DensityUtil.
 */
public class DimenUtil {

    public static float dp2px(float dp) {
        return DensityUtil.dpToPxFloat(dp);
    }

    public static int dp2pxInt(float dp) {
        return DensityUtil.dpToPx(dp);
    }
}
