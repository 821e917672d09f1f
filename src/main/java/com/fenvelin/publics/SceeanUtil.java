package com.fenvelin.publics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.fenvelin.modle.UploadImageModel;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen arithmetic of the invitation pages (design units to pixels) and small helpers: app meta
 * data, bitmaps of views, the page font.
 */
public class SceeanUtil {

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Design units to pixels, the design being designWidth wide and the screen full width. */
    public static int gSc(Context context, double value, double designWidth) {
        return (int) Math.round(value * screenWidth(context) / designWidth);
    }

    public static int gSc(Context context, double value, int designWidth) {
        return gSc(context, value, (double) designWidth);
    }

    /** Design units per screen pixel. */
    public static double getSceanMax(Context context, int designWidth) {
        return (double) designWidth / screenWidth(context);
    }

    /** dp to pixels, rounded. */
    public static int getSceanBi(Context context, double dp) {
        return (int) Math.round(getSceeaDptoPx(context, dp));
    }

    public static double getSceeaDptoPx(Context context, double dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** A screen wider than 500 dp (tablets, folded-out phones). */
    public static boolean isBigPhone(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density > 500;
    }

    private static final Pattern CROP = Pattern.compile("resize,p_(\\d+)/crop,t_\\d+,x_(\\d+),y_(\\d+)");

    /**
     * The pan/zoom of a photo slot from its saved OSS processing URL (resize,p_ then crop,x_,y_):
     * nine matrix values and the scale type 1. Null when the value carries none.
     */
    public static float[] getMatrixInit(Context context, String value, int designWidth, UploadImageModel model) {
        if (value == null) {
            return null;
        }
        Matcher m = CROP.matcher(value);
        if (!m.find()) {
            return null;
        }
        float scale = Integer.parseInt(m.group(1)) / 100f;
        return new float[]{scale, 0, -Integer.parseInt(m.group(2)), 0, scale, -Integer.parseInt(m.group(3)), 0, 0, 1, 1};
    }

    /** The page font: the serif face stands for SimSun. */
    public static Typeface setFont(Context context) {
        return Typeface.SERIF;
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (bmp != null) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            if (needRecycle) {
                bmp.recycle();
            }
        }
        return output.toByteArray();
    }

    /** An application meta-data value, null when absent. */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null || meta.get(key) == null ? null : String.valueOf(meta.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The distribution channel named in the manifest's UMENG_CHANNEL meta-data. */
    public static String getChannelName(Context context) {
        return getMetaValue(context, "UMENG_CHANNEL");
    }

    /** Draws the view into a bitmap of its size; null before it is laid out. */
    public static Bitmap viewConversionBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
