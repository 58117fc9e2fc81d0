/*
 * Appends text to, returns or deletes a log file in the app's internal files directory, named
 * after NetworkUtil.getNetworkName plus ".log", so each network name maps to its own file. The
 * single instance holds the application context.
 */
package com.valvivio.video.utils.log;

import android.content.Context;

import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.network.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;

public class LogFileManager {
    private static final String tag = "com.valvivio.video.utils.d.a.a";
    private static LogFileManager instance;
    private Context appContext;

    private LogFileManager(Context context) {
        // Application context, so the singleton does not hold an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so concurrent first calls create one instance; a null context returns null even
     * when the instance exists.
     */
    public static synchronized LogFileManager getInstance(Context context) {
        if (context == null) {
            Logger2.error(tag, "Context is null");
            return null;
        }

        if (instance == null) {
            instance = new LogFileManager(context);
        }
        return instance;
    }

    public File getLogFile() {
        File dir = appContext.getFilesDir();
        File file = new File(dir, NetworkUtil.getNetworkName(appContext) + ".log");
        if (file.exists()){
            return file;
        }
        // Null when no log has been written yet under the current network name.
        return null;
    }

    public boolean deleteLogFile() {
        File dir = appContext.getFilesDir();
        File file = new File(dir, NetworkUtil.getNetworkName(appContext) + ".log");
        return file.delete();
    }

    public boolean appendLog(final String data) {
        boolean ret = false;
        try {
            File dir = appContext.getFilesDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, NetworkUtil.getNetworkName(appContext) + ".log");

            // Append mode adds to existing content; the finally block closes the stream even when
            // the write fails.
            FileOutputStream outputStream = new FileOutputStream(file, true);
            try {
                outputStream.write(data.getBytes("UTF-8"));
            } finally {
                outputStream.close();
            }
            ret = true;

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(tag, "saveLogFile2Internal failed!");
        }
        return ret;
    }

}
