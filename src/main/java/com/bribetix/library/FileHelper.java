package com.bribetix.library;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the SDK's own interface record: one directory under the app's external files, the
 * newest file is the one being written.
 */
public class FileHelper {
    private static final String DIR_NAME = "ttt_log";
    private File mLogDir;

    /**
     * Creates the directory; returns its path, or null when there is no external files dir.
     */
    public String initLogSaveDirPath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            return null;
        }
        mLogDir = new File(base, DIR_NAME);
        if (!mLogDir.exists() && !mLogDir.mkdirs()) {
            return null;
        }
        return mLogDir.getAbsolutePath();
    }

    /**
     * The newest log file, or a new one when the directory is empty.
     */
    public File getWritingFile(Context context) {
        if (mLogDir == null && initLogSaveDirPath(context) == null) {
            return null;
        }
        File[] files = mLogDir.listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest != null ? newest : getNewWritingFile(context, 0);
    }

    /**
     * A new file named by the time, with an index suffix when index is above 0.
     */
    public File getNewWritingFile(Context context, int index) {
        if (mLogDir == null && initLogSaveDirPath(context) == null) {
            return null;
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(mLogDir, index > 0 ? name + "_" + index + ".log" : name + ".log");
    }
}
