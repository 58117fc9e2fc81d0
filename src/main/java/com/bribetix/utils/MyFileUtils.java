package com.bribetix.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File moves for recorded videos.
 */
public class MyFileUtils {
    /**
     * Moves a finished "*.temp" recording into DCIM as an mp4 and returns the new path, or the
     * source path when the move fails.
     */
    public static String moveVideoFileToDCIM(Context context, String sourceFilePath) {
        File src = new File(sourceFilePath);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dir == null || !src.exists()) {
            return sourceFilePath;
        }
        String name = src.getName();
        if (name.endsWith(".temp")) {
            name = name.substring(0, name.length() - 5) + ".mp4";
        }
        File dst = new File(dir, name);
        return src.renameTo(dst) ? dst.getAbsolutePath() : sourceFilePath;
    }
}
