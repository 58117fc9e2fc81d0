/*
 * Uploads the event lines buffered in the log file on a background thread. One shared instance
 * starts its HandlerThread when it is built. start() builds a handler on that thread's looper and
 * posts one message, unless an upload is already in flight. The handler reads the file's non-empty
 * lines, wraps them as a JSON array under "events", and hands the object to EventReporter. Only a
 * success callback deletes the file, and every callback, like a missing file, clears the uploading
 * flag so the next start() can post again.
 */
package com.valvivio.video.utils.eventupload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.utils.log.LogFileManager;
import com.valvivio.video.utils.heartbeat.EventReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于管理上传事件
 */
public class EventUploader {

    private Context context;

    private volatile Looper looper;
    private HandlerThread handlerThread;
    private static volatile UploadHandler handler;

    private boolean reportNow = false;
    /**
     * It is cleared from the handler and its request callbacks and read in start(), so it is
     * volatile to be seen across threads.
     */
    private volatile boolean uploading = false;
    private static EventUploader sInstance;

    private static final String TAG = "a";

    /**
     * The argument is ignored and the application instance is kept instead. The thread is started
     * here so that getLooper() in start() has a looper to return.
     */
    private EventUploader(Context context) {
        this.context = YZBApplication.getInstance();
        handlerThread = new HandlerThread(TAG + ":HandlerThread");
        handlerThread.start();
    }

    public static synchronized EventUploader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EventUploader(context);
        }
        return sInstance;
    }

    public void start(boolean reportNow) {
        this.reportNow = reportNow;
        looper = handlerThread.getLooper();
        handler = new UploadHandler(looper);
        if (handlerThread == null) {
            return;
        }
        // While an upload is in flight, a later call only replaces reportNow and the handler and
        // posts nothing.
        if (uploading) {
            return;
        }
        uploading = true;
        handler.sendMessage(handler.obtainMessage());
    }

    /**
     * Each line becomes one string element, e.g. lines a and b give {"events":["a","b"]}, and an
     * empty list gives an empty array.
     */
    private JSONObject toEventJson(List<String> events) {
        JSONArray evs = new JSONArray();
        JSONObject ret = new JSONObject();
        for (int i = 0; i < events.size(); i++) {
            evs.put(events.get(i));
        }
        try {
            ret.put("events", evs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Empty lines are skipped. On an IOException the lines read so far are returned, so a missing
     * file yields an empty list.
     */
    private List<String> readEventsFile(File file) {
        List<String> ret = new ArrayList<>();
        try (FileInputStream fis = new FileInputStream(file);
             BufferedReader br = new BufferedReader(new InputStreamReader(fis))) {
            String line = br.readLine();
            while (line != null) {
                if (!TextUtils.isEmpty(line)) {
                    ret.add(line);
                }
                line = br.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    private final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            File file = LogFileManager.getInstance(context).getLogFile();
            if (file == null) {
                uploading = false;
                return;
            }
            List<String> events = readEventsFile(file);
            JSONObject json = toEventJson(events);

            // The file is deleted only on success, so events stay on disk for a later attempt when
            // the request fails.
            EventReporter.getInstance(context).reportEvents(json, reportNow, new RequestCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogFileManager.getInstance(context).deleteLogFile();
                    uploading = false;
                }

                @Override
                public void onFailure(String error) {
                    uploading = false;

                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    uploading = false;
                }
            });
        }


    }
}
