/*
 * Sums and empties the app's cache folders by walking them recursively. The external cache is
 * included only while external storage reports MEDIA_MOUNTED. Sizes are formatted with two
 * decimals.
 */
package com.evterio.usercenter.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders: the internal one and, while external storage is mounted, the external
 * one.
 */
public class FileCacheUtils {

    // 缓存大小，如 "1.50KB"
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    // 清除缓存: empties the folders
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File folder) {
        long size = 0;
        // A null folder, or one whose listFiles returns null, counts as 0 bytes.
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? folderSize(file) : file.length();
            }
        }
        return size;
    }

    private static void deleteContents(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first because File.delete fails on a folder that is not empty; the
                // top cache folders themselves are kept.
                deleteContents(file);
                file.delete();
            }
        }
    }

    private static String formatSize(long size) {
        // For example, 1536 bytes gives "1.50KB" and 1023 gives "1023B". Locale.US keeps the
        // decimal point a dot.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }
}
