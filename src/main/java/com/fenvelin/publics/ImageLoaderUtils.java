/*
 * Configures the PictureSelector picker and does its compressing and cropping on the device. Both
 * engines and the edit listener pass their work to writeImage, which opens a uri, decodes it, can
 * cut a centred area of a given aspect ratio, and writes a JPEG into the sandbox folder from
 * getSandboxPath. Compression answers through the picker's key/value callback, one call per image.
 * Cropping and editing answer through deliverCrop, which calls the fragment's onActivityResult
 * directly with the result file's uri under "output", or with RESULT_CANCELED when writing fails.
 */
package com.fenvelin.publics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** PictureSelector settings of the invitation screens: styles, compression and square cropping. */
public class ImageLoaderUtils {

    /** Light picker. */
    public static PictureSelectorStyle getWhiteStyle() {
        PictureSelectorStyle style = new PictureSelectorStyle();
        TitleBarStyle title = new TitleBarStyle();
        title.setTitleBackgroundColor(0xFFFFFFFF);
        title.setTitleTextColor(0xFF05091A);
        style.setTitleBarStyle(title);
        SelectMainStyle main = new SelectMainStyle();
        main.setMainListBackgroundColor(0xFFFFFFFF);
        style.setSelectMainStyle(main);
        return style;
    }

    /** Light picker whose title tells the one-key album. */
    public static PictureSelectorStyle getOneKeyStyle() {
        PictureSelectorStyle style = getWhiteStyle();
        style.getTitleBarStyle().setTitleDefaultText("选择照片一键成册");
        return style;
    }

    /** Where the compressed and cropped copies go. */
    public static String getSandboxPath(Context context) {
        // getExternalFilesDir(null) can return null when external storage is unavailable, so the
        // internal files folder is used instead.
        File dir = new File(context.getExternalFilesDir(null) == null ? context.getFilesDir() : context.getExternalFilesDir(null), "Sandbox");
        dir.mkdirs();
        // The trailing separator lets callers append a file name or use the path as a parent
        // folder.
        return dir.getAbsolutePath() + File.separator;
    }

    /** Crop settings: the aspect ratio x:y. */
    public static Bundle buildOptions(int x, int y, Context context) {
        Bundle options = new Bundle();
        // deliverCrop reads these keys back and uses 1 for any key that is missing.
        options.putInt("aspectX", x);
        options.putInt("aspectY", y);
        return options;
    }

    /** Decodes the image, cuts its centre to aspectX:aspectY (0 keeps it whole) and writes a JPEG. */
    static boolean writeImage(Context context, Uri source, File target, int aspectX, int aspectY, int quality) {
        // A uri without a scheme, such as a bare path given to Uri.parse, is read as a plain file,
        // as are file uris; any other scheme goes through the content resolver.
        try (InputStream in = source.getScheme() == null || "file".equals(source.getScheme())
                ? new java.io.FileInputStream(source.getPath()) : context.getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode, which is reported as false so
            // callers send a failure instead of writing an empty file.
            if (bitmap == null) {
                return false;
            }
            if (aspectX > 0 && aspectY > 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // The widest area of the ratio that fits is kept. For example, 3000x4000 at 16:9
                // gives cw = min(3000, 7111) = 3000 and ch = min(4000, 1687) = 1687, taken from y
                // = (4000 - 1687) / 2 = 1156. At 1:1, 4000x3000 gives a 3000x3000 area starting at
                // x = 500.
                int cw = Math.min(w, h * aspectX / aspectY);
                int ch = Math.min(h, cw * aspectY / aspectX);
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            // Creates the parent folders so a destination folder that does not exist yet can still
            // be written to.
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Re-encodes each picked image as a JPEG of quality 80 in the sandbox. */
    public static class ImageFileCompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            for (Uri uri : source) {
                // Each image gets its own nanoTime name, so files from one batch do not overwrite
                // each other.
                File target = new File(getSandboxPath(context), "CMP_" + System.nanoTime() + ".jpg");
                // An aspect ratio of 0:0 skips the cut, so only the format and quality change.
                boolean ok = writeImage(context, uri, target, 0, 0, 80);
                if (call != null) {
                    // Keyed as the picker knows the media: its file path, or its content uri.
                    call.onCallback("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString(), ok ? target.getAbsolutePath() : null);
                }
            }
        }
    }

    /**
     * Shared by the crop engine and the edit listener. Null options, or options missing a key,
     * give a 1:1 square, written at quality 90.
     */
    static void deliverCrop(Fragment fragment, Uri source, File target, Bundle options, int requestCode) {
        Context context = fragment.requireContext();
        int x = options == null ? 1 : options.getInt("aspectX", 1);
        int y = options == null ? 1 : options.getInt("aspectY", 1);
        if (writeImage(context, source, target, x, y, 90)) {
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("output", Uri.fromFile(target)));
        } else {
            fragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /** Cuts the picked image to a centred square. */
    public static class ImageFileCropEngine implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // Only a file destination is written in place. For any other scheme a new sandbox file
            // is used, so destinationUri itself is not written to.
            File target = "file".equals(destinationUri.getScheme()) ? new File(destinationUri.getPath())
                    : new File(getSandboxPath(fragment.requireContext()), "CROP_" + System.nanoTime() + ".jpg");
            // Null options make deliverCrop cut a square.
            deliverCrop(fragment, srcUri, target, null, requestCode);
        }
    }

    /** The preview's edit button: cuts the image to the options' aspect ratio into sandboxPath. */
    public static class MeOnMediaEditInterceptListener implements OnMediaEditInterceptListener {
        /**
         * Folder that receives the edited copies, each named EDIT_ followed by nanoTime.
         */
        private final String sandboxPath;
        /**
         * aspectX/aspectY settings, such as those from buildOptions; null gives a square.
         */
        private final Bundle options;

        public MeOnMediaEditInterceptListener(String sandboxPath, Bundle options) {
            this.sandboxPath = sandboxPath;
            this.options = options;
        }

        @Override
        public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
            String path = currentLocalMedia.getAvailablePath();
            // getAvailablePath can return either a uri string or a plain path; a plain path is
            // turned into a file uri so writeImage opens it as a file.
            Uri source = path.startsWith("content://") || path.startsWith("file://") ? Uri.parse(path) : Uri.fromFile(new File(path));
            deliverCrop(fragment, source, new File(sandboxPath, "EDIT_" + System.nanoTime() + ".jpg"), options, requestCode);
        }
    }
}
