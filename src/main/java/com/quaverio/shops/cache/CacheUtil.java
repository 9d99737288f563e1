/*
 * Measures and empties the app's internal cache folder, plus the external cache folder whenever
 * external storage reports MEDIA_MOUNTED. Sizes are summed recursively in bytes and turned into a
 * short unit string by getFormatSize, while clearing removes the folders' contents recursively and
 * keeps the folders.
 */
package com.quaverio.shops.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal cache, and the external one when the
 * storage is mounted).
 */
public class CacheUtil {

    /**
     * Total size of the cache folders as text, e.g. "0K", "12.5KB", "3.27MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // The internal cache is always counted, and a null or unreadable folder adds 0 through
        // getFolderSize.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Empties the same folders that getTotalCacheSize measures.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                File file = new File(dir, child);
                if (file.isDirectory()) {
                    // Subfolders are emptied first because File.delete only removes an empty
                    // directory.
                    deleteDir(file);
                }
                // Stops at the first entry that cannot be deleted and returns false, so entries
                // after it are left in place.
                if (!file.delete()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Adds up the bytes of every file under the folder, walking subfolders recursively.
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null when the path is not a folder or cannot be read, and that counts
        // as 0.
        if (fileList == null) {
            return 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * Picks the largest unit whose value is at least 1 and rounds half up to two decimals: 12800
     * bytes is 12.5 KB, printed "12.50KB"; 3430000 bytes is 3.27 MB, printed "3.27MB"; under 1024
     * bytes gives "0K".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
