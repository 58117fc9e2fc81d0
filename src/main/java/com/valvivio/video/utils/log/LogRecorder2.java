/*
 * Writes one log line to the file through LogFileManager after echoing it to the debug log.
 */
package com.valvivio.video.utils.log;

import android.content.Context;

import com.valvivio.video.utils.Logger2;

public class LogRecorder2 {
    private static final String tag = "c";
    private static LogRecorder2 instance;
    private Context appContext;

    private LogRecorder2(Context context) {
        appContext = context;
    }

    /**
     * The first context passed is kept; later ones are ignored.
     */
    public static LogRecorder2 getInstance(Context context) {
        if (instance == null) {
            instance = new LogRecorder2(context);
        }
        return instance;
    }

    public void writeLog(String log) {
        Logger2.debug(tag, "save to log file: " + log);
        // Adds CRLF so each call writes one line.
        LogFileManager.getInstance(appContext).appendLog(log + "\r\n");
    }

}
