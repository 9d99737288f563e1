package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * Replacement for PictureSelector's PictureFileUtils (not served by any registry): the folder that
 * holds the copies of picked files, and its clearing.
 */
public class PictureFileUtils {

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        return dir;
    }

    /** Deletes the copies of picked files. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
