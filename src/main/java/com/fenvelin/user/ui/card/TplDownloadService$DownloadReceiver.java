package com.fenvelin.user.ui.card;

import android.content.Context;
import android.content.Intent;

import fenvelin.app.base.BaseReceiver;
import fenvelin.util.LogUtil;

import java.io.File;

/**
 * One action carries every download event. The "type" extra picks the callback: 1 is progress, 2
 * is error, 4 is unzipped.
 */
public abstract class TplDownloadService$DownloadReceiver extends BaseReceiver {

    /**
     * Sent as type 4. Both paths travel as absolute path strings.
     */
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
     * Sent as type 1. pg is the number of bytes written so far, and max is the total sent with the
     * first progress event.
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

    /**
     * Must equal the action used by the notify methods, or subclasses receive nothing.
     */
    @Override protected String getIntentAction(Context ctx) {
        return "com.fenvelin.user.ui.data.download";
    }

    /**
     * Package-private, unlike the other two callbacks, so implementations must live in this
     * package.
     */
    abstract void onDownloadProgress(Context ctx, String id, long pg, long max);

    protected abstract void onDownloadError(Context ctx, String id, String message);

    protected abstract void onDownloadUnzipped(Context ctx, String id, String zipPath,
        String tplDirPath);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing type reads as 0. That value and any other unlisted one reach no callback.
        int type = intent.getIntExtra("type", 0);
        String id = null;
        switch (type) {
            case 1:
                id = intent.getStringExtra("id");
                long pg = intent.getLongExtra("progress", 0);
                // max defaults to 1 rather than 0, so a fraction computed from pg and max is
                // defined even without the extra.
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
