/*
 * Resolves the card working folders under the app cache and decodes images, either through the
 * Fresco pipeline or directly with BitmapFactory. Every folder getter goes through getDir, which
 * picks the external cache when storage is mounted and the internal cache otherwise, creating the
 * folder on demand. The Fresco loadImage overloads all funnel into the Uri variant. The
 * BitmapFactory ones decode on the calling thread, and the sized one uses calculateInSampleSize to
 * scale down by powers of two.
 */
package com.fenvelin.user.ui.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class CardUtil {

    /**
     * These paths are relative to the cache root chosen in getDir, and all the other folders sit
     * under BASE_DIR.
     */
    final static String BASE_DIR = "card";
    final static String TPLS_DIR = BASE_DIR + File.separator + "tpls";
    final static String TEMP_DIR = BASE_DIR + File.separator + "temp";
    final static String WORK_DIR = BASE_DIR + File.separator + "work";
    final static String IMAGE_DIR = BASE_DIR + File.separator + "images";
    final static String DOWNLOAD_DIR = BASE_DIR + File.separator + "download";

    public static File getTempDir(Context context) {
        return getDir(context, TEMP_DIR);
    }

    public static File getBaseDir(Context context) {
        return getDir(context, BASE_DIR);
    }

    public static File getTplsDir(Context context) {
        return getDir(context, TPLS_DIR);
    }

    /**
     * Rendered pages and the photos copied for them.
     */
    public static File getImageDir(Context context) {
        return getDir(context, IMAGE_DIR);
    }

    /**
     * Files being downloaded: template zips before they are unpacked, and card photos.
     */
    public static File getDownloadDir(Context context) {
        return getDir(context, DOWNLOAD_DIR);
    }

    public static File getWorkDir(Context context) {
        return getDir(context, WORK_DIR);
    }

    static File getDir(Context context, String name) {
        File baseDir;
        // The root can change between calls if storage is mounted or removed, so files written
        // under one root are not seen later under the other.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            baseDir = new File(context.getApplicationContext().getExternalCacheDir(), name);
        } else {
            baseDir = new File(context.getApplicationContext().getCacheDir(), name);
        }

        if (!baseDir.exists()) {
            // Creates missing parents too, so asking for a subfolder first also creates BASE_DIR.
            baseDir.mkdirs();
        }

        return baseDir;
    }


    public static void loadImage(Context context, String filePath, BaseBitmapDataSubscriber subscriber) {
        loadImage(context, new File(filePath), subscriber);
    }

    public static void loadImage(Context context, String filePath, BaseBitmapDataSubscriber subscriber, int size) {
        loadImage(context, new File(filePath), subscriber, size);
    }

    public static void loadImage(Context context, File file, BaseBitmapDataSubscriber subscriber) {
        loadImage(context, Uri.fromFile(file), subscriber, null);
    }

    /**
     * A single size gives a square ResizeOptions bound; for example, 300 gives 300 by 300. The
     * overloads without a size pass null, which requests no resizing.
     */
    public static void loadImage(Context context, File file, BaseBitmapDataSubscriber subscriber, int size) {
        loadImage(context, Uri.fromFile(file), subscriber, new ResizeOptions(size, size));
    }

    public static void loadImage(Context context, Uri imageUri, BaseBitmapDataSubscriber subscriber, ResizeOptions resizeOptions) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setProgressiveRenderingEnabled(false)
                .setResizeOptions(resizeOptions)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the subscriber callbacks on whichever thread delivers the
        // result, so callers that touch views must switch threads themselves.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    /**
     * Reads only the image header to report its width and height without allocating pixels.
     */
    public static Point testImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        // bounds-only decoding yields no bitmap
        if (bm != null) {
            bm.recycle();
        }
        return new Point(options.outWidth, options.outHeight);
    }

    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, fills outWidth and
     * outHeight, which calculateInSampleSize turns into a power-of-two step for the second, full
     * ARGB_8888 decode. Returns null, after logging, when the file cannot be decoded.
     */
    public static Bitmap loadImage(String filePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        BitmapFactory.Options newOptions = new BitmapFactory.Options();
        newOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOptions.inSampleSize = calculateInSampleSize(options, width, height);
        Bitmap bm = BitmapFactory.decodeFile(filePath, newOptions);

        if (bm == null){
            Log.e(CardUtil.class.getSimpleName(), "loadImage faild!:" + filePath);
        }

        return bm;
    }

    /**
     * Decodes at full size with ARGB_4444 as the preferred config, which uses half the bytes per
     * pixel of ARGB_8888 at lower colour depth; returns null after logging on failure.
     */
    public static Bitmap loadImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);

        if (bm == null){
            Log.e(CardUtil.class.getSimpleName(), "loadImage faild!:" + filePath);
        }

        return bm;
    }

    /**
     * Doubles the step while both halved sides divided by it stay above the request, so when the
     * step is above 1, both decoded sides stay above the request. Example: a 4000 by 3000 image
     * with a 1000 by 1000 request gives halves 2000 and 1500. Step 1 passes because 1500 > 1000,
     * and step 2 fails because 750 > 1000 is false, so 2 is returned and the decode is 2000 by
     * 1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // An image already within the request on both sides keeps step 1 and is decoded at full
        // size.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
