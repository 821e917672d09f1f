/*
 * Deletes everything inside the app's internal and external cache directories but keeps the
 * directories themselves.
 */
package com.fenvelin.util;

import android.content.Context;

import java.io.File;

/** Empties the app's cache directories. */
public class CacheUtil {
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        // listFiles gives null when the path is not a readable directory, so there is nothing to
        // delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied before it is deleted, because File.delete fails on a
                // directory that still has entries.
                deleteDir(file);
            }
            file.delete();
        }
    }
}
