package com.bribetix.utils;

import android.content.Context;

import com.valvivio.video.utils.FileUtil;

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
                BufferedReader reader = null;
                FileWriter writer = null;
                try {
                    Process process = Runtime.getRuntime().exec(mCmdString);
                    synchronized (LogRecorder.this) {
                        if (mThread != Thread.currentThread()) {
                            process.destroy();
                            return;
                        }
                        mProcess = process;
                    }
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    writer = new FileWriter(file, true);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        writer.write(line);
                        writer.write('\n');
                    }
                    writer.close();
                } catch (Exception e) {
                    PviewLog.e("LogRecorder", "record failed : " + e.getLocalizedMessage());
                } finally {
                    FileUtil.closeQuietly(writer);
                    FileUtil.closeQuietly(reader);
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
