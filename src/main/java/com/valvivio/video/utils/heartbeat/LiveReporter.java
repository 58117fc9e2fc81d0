package com.valvivio.video.utils.heartbeat;

import android.content.Context;

import com.valvivio.video.bean.statistics.LiveStateParams;
import com.valvivio.video.utils.eventupload.EventUploader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The anchor's live-stream events (start, push result, pause, stop, stream changes) and periodic
 * state, recorded through EventReporter and HeartbeatReporter.
 */
public class LiveReporter {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Sends the events recorded so far.
     */
    public static void start() {
        if (appContext != null) {
            EventUploader.getInstance(appContext).start(false);
        }
    }

    public static void reportLiveState(Context context, String vid, String name, LiveStateParams params, String url) {
        HeartbeatReporter.getInstance(context.getApplicationContext()).report(vid, name, params, url);
    }

    public static void reportPushResult(Context context, String vid, String name, String result) {
        report(context, "pushresult", vid, name, "result", result);
    }

    public static void reportStop(Context context, String vid, String name, String reason) {
        report(context, "livestop", vid, name, "reason", reason);
    }

    public static void reportPause(Context context, String vid, String name, String reason) {
        report(context, "livepause", vid, name, "reason", reason);
    }

    public static void reportStreamEvent(Context context, String event, String pushUrl, String vid,
                                         int recordWidth, int recordHeight, int previewWidth, int previewHeight, String name) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("push_url", pushUrl);
        extra.put("record_size", recordWidth + "x" + recordHeight);
        extra.put("preview_size", previewWidth + "x" + previewHeight);
        EventReporter.getInstance(context).report(event, vid, name, extra);
    }

    private static void report(Context context, String event, String vid, String name, String key, String value) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put(key, value);
        EventReporter.getInstance(context).report(event, vid, name, extra);
    }
}
