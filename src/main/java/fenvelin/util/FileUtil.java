package fenvelin.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/**
 * File helpers. Failures of copyFile and saveBitmap are logged and answered with null/false.
 */
public class FileUtil {

    /**
     * Copies the file at srcPath to dir/name, creating dir when missing. Null when the copy fails.
     */
    public static File copyFile(String srcPath, File dir, String name) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return dest;
        } catch (IOException e) {
            LogUtil.log(FileUtil.class, "copy failed: " + e);
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Writes the bitmap as JPEG (PNG when it has alpha) over the file.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            LogUtil.log(FileUtil.class, "save failed: " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Reads the reader to its end and closes it.
     */
    public static String readFully(Reader reader) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }

    static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
