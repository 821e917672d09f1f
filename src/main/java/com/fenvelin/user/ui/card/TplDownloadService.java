/*
 * Downloads a template zip in the background, unpacks it, and moves the zip and its folder into
 * versioned names under a given directory, sending broadcasts for progress, errors and completion.
 * Callers queue work with startTemplateDownload or enqueueDownload, which put the id, signed URL
 * and directory into the intent. onHandleIntent streams the body to a temporary zip, unzips it
 * beside that zip, reads the template version from the unpacked files and renames both into place.
 * DownloadReceiver sends and decodes the broadcasts by a type extra: 1 is progress, 2 is error and
 * 4 is unzipped.
 */
package com.fenvelin.user.ui.card;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.fenvelin.user.data.bean.Templete;
import com.fenvelin.user.ui.card.bean.TplDir;
import com.fenvelin.user.util.ParamSigner;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import fenvelin.app.base.BaseReceiver;

import fenvelin.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TplDownloadService extends IntentService {

    /**
     * The no-argument constructor names the service's worker thread after the class.
     */
    public TplDownloadService() {
        this(TplDownloadService.class.getSimpleName());
    }

    public TplDownloadService(String name) {
        super(name);
    }

    /**
     * Takes the template's id and zip address, and uses the absolute path of parentFile as the
     * destination directory.
     */
    public static void startTemplateDownload(Context context, Templete templete, File parentFile) {
        enqueueDownload(context, templete.getId(), templete.getZip_addr(),
                parentFile.getAbsolutePath());
    }

    /**
     * The URL is signed by ParamSigner before it is queued, so onHandleIntent downloads the signed
     * form as it is.
     */
    public static void enqueueDownload(Context ctx, String id, String url, String tplDirPath) {
        Intent intent = new Intent();
        intent.setClass(ctx, TplDownloadService.class);
        intent.putExtra("id", id);
        intent.putExtra("url", ParamSigner.sign(url));
        intent.putExtra("dir", tplDirPath);
        ctx.startService(intent);
    }

    /**
     * Extracts every entry of source under target, creating target and parent folders as needed
     * and overwriting files that already exist. Paths are compared in canonical form, so an entry
     * such as ../x that resolves outside target stops extraction with an IOException. Entries
     * already extracted stay on disk.
     */
    public static void unzipTo(File source, File target) throws IOException {
        if (!target.exists()) {
            target.mkdirs();
        }
        String targetPath = target.getCanonicalPath();
        ZipFile zipFile = new ZipFile(source);
        try {
            Enumeration<? extends ZipEntry> emu = zipFile.entries();
            while (emu.hasMoreElements()) {
                ZipEntry entry = emu.nextElement();
                // the entry name is already decoded, so it is used as it is
                File desFile = new File(target, entry.getName());
                String desPath = desFile.getCanonicalPath();
                // The equality test lets an entry name target itself, and the separator suffix
                // stops a sibling such as /a/tplX from passing as inside /a/tpl.
                if (!desPath.equals(targetPath) && !desPath.startsWith(targetPath + File.separator)) {
                    zipFile.close();
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                // A new directory entry is only created, and an existing directory entry is
                // skipped; every file entry, new or old, falls through to be rewritten.
                if (!desFile.exists()) {
                    if (entry.isDirectory()) {
                        desFile.mkdirs();
                        continue;
                    } else {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                } else if (entry.isDirectory()) {
                    continue;
                }
                InputStream in = zipFile.getInputStream(entry);
                try {
                    OutputStream out = new FileOutputStream(desFile);
                    try {
                        // Uses a 1 MiB buffer per file entry; a read that returns 0 ends the copy
                        // loop just as end of stream does.
                        byte[] buffer = new byte[1024 * 1024];
                        int realLength;
                        while ((realLength = in.read(buffer)) > 0) {
                            out.write(buffer, 0, realLength);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }

    /**
     * Removes dir depth-first, because File.delete fails on a non-empty directory; a null
     * listFiles, as for a missing path, falls through to the final delete.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // id names the temporary files and the final folder, so two queued downloads with the same
        // id reuse the same temporary zip.
        String id = intent.getStringExtra("id");
        String url = intent.getStringExtra("url");
        String dir = intent.getStringExtra("dir");
        LogUtil.log(this, "start download :" + url);
        File cacheDir = CardUtil.getDownloadDir(this);
        File downloadTo = new File(cacheDir, id + "_tmp.zip");
        // If the temporary zip cannot be created or opened, the job ends with an error broadcast
        // before any network call is made.
        if (!downloadTo.exists()) {
            try {
                downloadTo.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                DownloadReceiver.notifyError(this, id, "下载失败");
                return;
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(downloadTo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DownloadReceiver.notifyError(this, id, "下载失败");
            return;
        }

        // call.execute blocks, which is acceptable here because onHandleIntent runs on the
        // service's worker thread.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(new Request.Builder().url(url).get().build());
        InputStream is = null;
        byte[] buff = new byte[4096];
        long total = 0;
        int readLength = 0;
        try {
            Response response = call.execute();
            if (response.code() == HttpURLConnection.HTTP_OK) {
                is = response.body().byteStream();
                // contentLength is -1 when the length is unknown, and that value is sent as max
                // unchanged.
                total = response.body().contentLength();
                DownloadReceiver.notifyProgress(this, id, 0, total);

                long executedLength = 0;
                while ((readLength = is.read(buff)) != -1) {
                    fos.write(buff, 0, readLength);
                    executedLength += readLength;
                    // A progress broadcast goes out after each read; for example, a 10000-byte
                    // body read in 4096-byte chunks reports 4096, 8192 and 10000.
                    DownloadReceiver.notifyProgress(this, id, executedLength, total);
                }
                fos.flush();
                File unzipTo = new File(cacheDir, id + "_tmp");
                unzipTo(downloadTo, unzipTo);
                // The version comes from the unpacked data, so the final names are known only
                // after unzipping; for example, id abc with version 3 becomes abc_3 and abc_3.zip
                // under dir.
                int tplVersion = TplDir.parseTempleteData(unzipTo).getTpl_version();
                File targetDir = new File(dir, id + "_" + tplVersion);
                File targetZip = new File(dir, id + "_" + tplVersion + ".zip");
                // Removes an existing zip and folder so the temporary ones can be renamed into
                // their place.
                if (targetZip.exists()) {
                    targetZip.delete();
                }
                if (targetDir.exists()) {
                    deleteDir(targetDir);
                }
                if (!targetZip.getParentFile().exists()) {
                    targetZip.getParentFile().mkdirs();
                }
                downloadTo.renameTo(targetZip);
                unzipTo.renameTo(targetDir);
                DownloadReceiver.notifyUnzipped(this, id, targetZip, targetDir);
            } else {
                response.body().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            DownloadReceiver.notifyError(this, id, "下载失败");
        } finally {
            // The streams are closed after every outcome, and a failure while closing the body
            // stream also sends an error broadcast.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    DownloadReceiver.notifyError(this, id, "下载失败");
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Subclasses supply the three callbacks, and getIntentAction returns the same action that the
     * static notify methods broadcast with.
     */
    public abstract static class DownloadReceiver extends BaseReceiver {

        public static void notifyUnzipped(Context ctx, String id, File zip, File tplDir) {
            LogUtil.log(ctx, "download unzip:" + id);
            Intent intent = new Intent("com.fenvelin.user.ui.data.download");
            intent.putExtra("id", id);
            intent.putExtra("zip", zip.getAbsolutePath());
            intent.putExtra("dir", tplDir.getAbsolutePath());
            intent.putExtra("type", 4);
            ctx.sendBroadcast(intent);
        }

        /**
         * pg is the number of bytes written so far and max is the total reported by the response.
         */
        public static void notifyProgress(Context ctx, String id, long pg, long max) {
            LogUtil.log(ctx, "download progress:" + pg + "/" + max);
            Intent intent = new Intent("com.fenvelin.user.ui.data.download");
            intent.putExtra("id", id);
            intent.putExtra("progress", pg);
            intent.putExtra("max", max);
            intent.putExtra("type", 1);
            ctx.sendBroadcast(intent);
        }

        public static void notifyError(Context ctx, String id, String message) {
            LogUtil.log(ctx, "download error:" + message);
            Intent intent = new Intent("com.fenvelin.user.ui.data.download");
            intent.putExtra("id", id);
            intent.putExtra("message", message);
            intent.putExtra("type", 2);
            ctx.sendBroadcast(intent);
        }

        @Override protected String getIntentAction(Context ctx) {
            return "com.fenvelin.user.ui.data.download";
        }

        abstract void onDownloadProgress(Context ctx, String id, long pg, long max);

        protected abstract void onDownloadError(Context ctx, String id, String message);

        protected abstract void onDownloadUnzipped(Context ctx, String id, String zipPath,
            String tplDirPath);

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing type defaults to 0 and matches no case, so such intents are ignored; a
            // missing max reads as 1.
            int type = intent.getIntExtra("type", 0);
            String id = null;
            switch (type) {
                case 1:
                    id = intent.getStringExtra("id");
                    long pg = intent.getLongExtra("progress", 0);
                    long max = intent.getLongExtra("max", 1);
                    onDownloadProgress(context, id, pg, max);
                    break;
                case 2:
                    id = intent.getStringExtra("id");
                    String message = intent.getStringExtra("message");
                    onDownloadError(context, id, message);
                    break;
                case 4:
                    id = intent.getStringExtra("id");
                    String zipPath = intent.getStringExtra("zip");
                    String tplPath = intent.getStringExtra("dir");
                    onDownloadUnzipped(context, id, zipPath, tplPath);
                    break;
            }
        }
    }
}
