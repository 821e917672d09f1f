/*
 * Downloads a list of images into a directory on an IntentService worker thread and reports
 * progress by broadcast. Callers pass parallel url and name lists. onHandleIntent fetches each url
 * with OkHttp into dir/name, deletes the file when a download fails, and sends one file broadcast
 * per success plus a final directory broadcast. DownloadReceiver subclasses turn these broadcasts,
 * told apart by a type extra, into onFileDownloaded and onDirectoryDownloaded calls, with the tag
 * passed through unchanged.
 */
package com.fenvelin.user.ui.card;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenvelin.user.util.ImageUrls;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import fenvelin.app.base.BaseReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageDownloadService extends IntentService {

    public ImageDownloadService() {
        super(TplDownloadService.class.getSimpleName());
    }

    /**
     * @param context Context
     * @param tag     tag
     * @param dirPath dirPath
     * @param urls    urls
     */
    public static void startDownload(Context context, String tag, String dirPath, ArrayList<String> urls) {
        // Each id is turned into its download address by ImageUrls.getImageUrl, while the id
        // itself stays as the file name; the first list is passed as urls and the second as names,
        // so the file is saved under the id.
        ArrayList<String> names = new ArrayList<>(urls.size());
        ArrayList<String> urls2 = new ArrayList<>(urls.size());
        for (String url : urls) {
            names.add(ImageUrls.getImageUrl(url));
            urls2.add(url);
        }
        startDownloadWithNames(context, tag, dirPath, names, urls2);
    }

    /**
     * 启动图片下载服务
     *
     * @param context Context
     * @param tag     一个文字标识，不参与内部逻辑，只是回馈结果时可以使用这个标识
     * @param dirPath 下载到的路径
     * @param urls    图片的url地址
     * @param names   下载完成后的名字
     */
    public static void startDownloadWithNames(Context context, String tag, String dirPath, ArrayList<String> urls, ArrayList<String> names) {
        // urls and names must have the same length and line up by index, because onHandleIntent
        // reads names.get(i) for each url.
        Intent intent = new Intent();
        intent.putExtra("tag", tag);
        intent.putExtra("dirPath", dirPath);
        intent.putStringArrayListExtra("urls", urls);
        intent.putStringArrayListExtra("names", names);
        intent.setClass(context, ImageDownloadService.class);
        context.startService(intent);
    }

    private void downloadFile(String downloadUrl, File outputFile) throws IOException {
        Log.i(ImageDownloadService.class.getSimpleName(), "download image:" + downloadUrl);

        // The output file is created or emptied before the request. A non-200 response throws an
        // IOException.
        FileOutputStream fos = new FileOutputStream(outputFile);
        try {
            Request request = new Request.Builder()
                    .url(downloadUrl).get().build();
            Response response = new OkHttpClient().newCall(request).execute();
            // Only a 200 response is copied into the file; any other code closes the body and
            // throws.
            if (response.code() == 200) {
                InputStream is = null;
                try {
                    // 将图片的数据流读到一个字节数组之中等待之后的写入文件操作
                    is = response.body().byteStream();
                    byte[] buf = new byte[4096];
                    long readLength = 0;
                    response.body().contentLength();
                    // Copies the body in 4 KB reads until read returns -1.
                    while (true) {
                        int numread = is.read(buf);
                        if (numread == -1) {
                            break;
                        }
                        //写入文件操作，写入到输入指定的文件之中

                        fos.write(buf, 0, numread);
                        readLength += numread;
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }

            } else {
                response.body().close();
                throw new IOException("Unexpected response code " + response.code());
            }
        } finally {
            // The output stream is closed on every path, including exceptions.
            fos.close();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // intent里面是跟这个服务有关的所有启动参数
        String dirPath = intent.getStringExtra("dirPath");// 图片路径
        String tag = intent.getStringExtra("tag");// 一个标识
        ArrayList<String> urls = intent.getStringArrayListExtra("urls");// 图片的url列表
        ArrayList<String> names = intent.getStringArrayListExtra("names");// 图片的名字列表

        // A missing or empty url list sends no broadcast at all.
        if (urls == null || urls.isEmpty()) {
            return;
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();// 首先创建文件夹
        }

        int count = 0;
        // Urls are handled from last to first, and count grows only on success: with 3 urls where
        // the middle one fails, the file broadcasts carry counts 1 and 2 with size 3, and the
        // directory broadcast reports 2 of 3.
        for (int i = urls.size() - 1; i >= 0; i--) {
            String imgUrl = urls.get(i);

            File file = new File(dir, names.get(i));
            try {
                downloadFile(imgUrl, file);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed download deletes the partial or empty file and moves on to the next
                // url.
                if (file.exists()) {
                    file.delete();
                }
                continue;
            }
            ++count;

            // 发回广播
            DownloadReceiver.sendFileProgress(this, tag, imgUrl, file, count, urls.size());
        }

        // Sent even when every download failed, then with count 0.
        DownloadReceiver.sendDirectoryProgress(this, tag, dir, count, urls.size());
    }

    /**
     * Listens on the same action string that both send methods use; subclasses implement the two
     * callbacks.
     */
    public static abstract class DownloadReceiver extends BaseReceiver {
        private static final int TYPE_DIR = 1;
        private static final int TYPE_FILE = 2;

        @Override
        protected String getAction(Context context) {
            return "com.fenvelin.user.ui.image.download";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", 0);

            // Any other type, including a missing one (0), is ignored.
            switch (type) {
                case TYPE_DIR: {
                    int count = intent.getIntExtra("count", 0);
                    int size = intent.getIntExtra("size", 0);
                    String dirPath = intent.getStringExtra("dir");
                    onDirectoryDownloaded(intent.getStringExtra("tag"), dirPath == null ? null : new File(dirPath), count, size);
                    break;
                }
                case TYPE_FILE: {
                    int count = intent.getIntExtra("count", 0);
                    int size = intent.getIntExtra("size", 0);
                    // File progress carries the url and the file path, and the File is rebuilt here.
                    String filePath = intent.getStringExtra("file");
                    onFileDownloaded(intent.getStringExtra("tag"), intent.getStringExtra("url")
                            , filePath == null ? null : new File(filePath), count, size);
                    break;
                }
            }
        }

        /**
         * 接收文件下载的广播
         *
         * @param tag     标识
         * @param fileUrl 文件url
         * @param file    下载的文件
         * @param count   已下载完成的文件个数
         * @param size    所有文件个数
         */
        public abstract void onFileDownloaded(String tag, String fileUrl, File file, int count, int size);

        /**
         * 接收文件夹下载的广播
         *
         * @param tag   标识
         * @param dir   下载的文件夹
         * @param count 已下载完成的文件个数
         * @param size  所有文件个数
         */
        public abstract void onDirectoryDownloaded(String tag, File dir, int count, int size);

        /**
         * 启动文件下载进度广播
         *
         * @param context Context
         * @param tag     tag
         * @param fileUrl fileUrl
         * @param file    file
         * @param count   已下载完成的文件个数
         * @param size    总的文件个数
         */
        public static void sendFileProgress(Context context, String tag, String fileUrl, File file, int count, int size) {
            Intent intent = new Intent("com.fenvelin.user.ui.image.download");
            intent.putExtra("tag", tag);
            intent.putExtra("url", fileUrl);
            // Only the path goes into the extras, and onReceive rebuilds the File from it.
            intent.putExtra("file", file.getAbsolutePath());
            intent.putExtra("count", count);
            intent.putExtra("size", size);
            intent.putExtra("type", TYPE_FILE);

            context.sendBroadcast(intent);
        }

        /**
         * 启动文件夹全部下载完毕广播
         *
         * @param context Context
         * @param tag     tag
         * @param file    file
         * @param count   已下载完成的文件个数
         * @param size    总的文件个数
         */
        public static void sendDirectoryProgress(Context context, String tag, File file, int count, int size) {
            Intent intent = new Intent("com.fenvelin.user.ui.image.download");
            intent.putExtra("tag", tag);
            // The directory broadcast carries the directory path along with the success count and
            // the total number of urls.
            intent.putExtra("dir", file.getAbsolutePath());
            intent.putExtra("count", count);
            intent.putExtra("size", size);
            intent.putExtra("type", TYPE_DIR);

            context.sendBroadcast(intent);
        }
    }
}
