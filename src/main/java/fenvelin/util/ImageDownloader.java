/*
 * Downloads one image over HTTP and decodes it into a Bitmap on a new thread named
 * ImageDownloader, then posts the outcome to the main looper so the Callback runs on the main
 * thread; download starts the thread and fetch does the network and decoding work.
 */
package fenvelin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads and decodes one image on a background thread; the callback is called on the main
 * thread.
 */
public class ImageDownloader {

    public interface Callback {
        void onDownloaded(String url, Bitmap bitmap);

        /**
         * The download or the decoding failed.
         */
        void onFailed(String url, Exception e);
    }

    public static void download(final String url, final Callback callback) {
        // The Handler is bound to the main looper here, so the callbacks run on the main thread
        // whichever thread called download.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    bitmap = fetch(url);
                    if (bitmap == null) {
                        error = new IOException("not an image: " + url);
                    }
                } catch (IOException e) {
                    error = e;
                }
                // Copied into final locals for the inner Runnable; a null bitmap has already
                // become an IOException, so onDownloaded is never handed null.
                final Bitmap result = bitmap;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onDownloaded(url, result);
                        } else {
                            callback.onFailed(url, failure);
                        }
                    }
                });
            }
        }, "ImageDownloader").start();
    }

    /**
     * Any status but 200 throws, and connecting and reading each time out after 15 s; a body
     * BitmapFactory cannot decode gives null rather than an exception, and the stream and
     * connection are closed in finally blocks on every path.
     */
    static Bitmap fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
