package com.valvivio.video.utils.heartbeat;

import android.content.Context;

import com.valvivio.video.bean.statistics.LiveStateParams;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.HttpClient;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.log.LogFileManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Live statistics: each event becomes one JSON line in the log file, and EventUploader sends the
 * collected lines to the server (ApiUrls.EVENT_REPORT).
 */
public class EventReporter {

    private static volatile EventReporter sInstance;

    private final Context context;

    private EventReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static EventReporter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventReporter.class) {
                if (sInstance == null) {
                    sInstance = new EventReporter(context);
                }
            }
        }
        return sInstance;
    }

    public void report(String event, String liveId, String userId, LiveStateParams params, String rtsUrl, ResourceStats stats) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("params", params);
        extra.put("rts_url", rtsUrl);
        extra.put("stats", stats);
        report(event, liveId, userId, extra);
    }

    public void report(String event, String liveId, String userId, Map<String, Object> extra) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("event", event);
        line.put("time", System.currentTimeMillis());
        line.put("vid", liveId);
        line.put("name", userId);
        if (extra != null) {
            line.putAll(extra);
        }
        LogFileManager.getInstance(context).appendLog(JsonUtils.toJson(line));
    }

    /**
     * Sends {"events": [...]}; reportNow asks the server to process them at once.
     */
    public void reportEvents(JSONObject events, boolean reportNow, RequestCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", PreferenceStore.getInstance(context).getSessionId());
        params.put("now", reportNow ? "1" : "0");
        HttpClient.getInstance(context).postJson(ApiUrls.EVENT_REPORT, events, params, callback);
    }
}
