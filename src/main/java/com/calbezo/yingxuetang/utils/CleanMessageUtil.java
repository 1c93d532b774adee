package com.calbezo.yingxuetang.utils;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class CleanMessageUtil {

    /**
     * Total bytes in both cache folders.
     */
    public static long getTotalCacheSize(Context context) {
        return walk(context.getCacheDir(), false) + walk(context.getExternalCacheDir(), false);
    }

    /**
     * Deletes everything inside both cache folders; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        walk(context.getCacheDir(), true);
        walk(context.getExternalCacheDir(), true);
    }

    // Sums the file sizes under dir (null gives 0), deleting each entry after its contents when
    // delete is set.
    private static long walk(File dir, boolean delete) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? walk(file, delete) : file.length();
                if (delete) {
                    file.delete();
                }
            }
        }
        return size;
    }
}
