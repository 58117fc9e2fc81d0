package com.bribetix.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

/**
 * Runs a logcat command and copies its output into a file until stopped.
 */
public class LogRecorder {
    private final Context mContext;
    private String mCmdString;
    private volatile Process mProcess;
    private Thread mThread;

    public LogRecorder(Context context) {
        this.mContext = context;
    }

    public void setCmdString(String cmd) {
        this.mCmdString = cmd;
    }

    public synchronized void start(final File file) {
        if (mThread != null || mCmdString == null || file == null) {
            return;
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mProcess = Runtime.getRuntime().exec(mCmdString);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
                    FileWriter writer = new FileWriter(file, true);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        writer.write(line);
                        writer.write('\n');
                    }
                    writer.close();
                } catch (Exception e) {
                    PviewLog.e("LogRecorder", "record failed : " + e.getLocalizedMessage());
                }
            }
        }, "LogRecorder");
        mThread.start();
    }

    public synchronized void stop() {
        if (mProcess != null) {
            mProcess.destroy();
            mProcess = null;
        }
        mThread = null;
    }
}
