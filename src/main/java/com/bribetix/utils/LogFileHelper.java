package com.bribetix.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the SDK log files go: one new file per recording, named by time, in the chosen directory.
 */
public class LogFileHelper {
    private static final LogFileHelper mInstance = new LogFileHelper();
    private String mLogSaveDirPath;

    public static LogFileHelper getInstance() {
        return mInstance;
    }

    public void initLogSaveDirPath(String path) {
        this.mLogSaveDirPath = path;
    }

    public File getUserSystemNewWritingFile(Context context) {
        File dir = mLogSaveDirPath != null ? new File(mLogSaveDirPath) : context.getExternalFilesDir("log");
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".log";
        return new File(dir, name);
    }
}
