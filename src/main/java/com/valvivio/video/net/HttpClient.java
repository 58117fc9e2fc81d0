package com.valvivio.video.net;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * The app's single HTTP entry for ApiHelper: GET requests carry their params in the query string,
 * POST requests send them as a form. Replies go through OkHttpApi, so callbacks run on the main
 * thread and only the envelope's retinfo reaches them.
 */
public class HttpClient {

    private static volatile HttpClient sInstance;

    private final OkHttpApi httpApi;

    private HttpClient(Context context) {
        httpApi = new OkHttpApi(context.getApplicationContext());
    }

    public static HttpClient getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * A builder with the same settings (timeouts, headers, logging, DNS) as this client.
     */
    public OkHttpClient.Builder getClientBuilder() {
        return httpApi.getClient().newBuilder();
    }

    public void get(String url, Map<String, String> params, RequestCallback<String> callback) {
        httpApi.get(RequestUtil.buildUrl(queryBase(url), params), callback);
    }

    public void get(String url, Map<String, String> params, Class clazz, RequestCallback<?> callback) {
        httpApi.getTyped(RequestUtil.buildUrl(queryBase(url), params), clazz, callback);
    }

    public void post(String url, Map<String, String> params, RequestCallback<String> callback) {
        httpApi.getWithParams(url, params, callback);
    }

    public void post(String url, Map<String, String> params, Class clazz, RequestCallback<?> callback) {
        httpApi.getTypedWithParams(url, params, clazz, callback);
    }

    public void postJson(String url, JSONObject body, Map<String, String> params, RequestCallback<String> callback) {
        httpApi.postJson(queryBase(url), params, body, callback);
    }

    public void uploadBitmap(String url, Map<String, String> params, Bitmap bitmap, String fileName, RequestCallback<String> callback) {
        httpApi.uploadBitmap(queryBase(url), params, bitmap, fileName, callback);
    }

    /**
     * Cancels every running and queued call.
     */
    public void release() {
        httpApi.cancel(null);
    }

    /**
     * RequestUtil appends the query directly, so the url must end with "?" or "&".
     */
    private static String queryBase(String url) {
        if (url.endsWith("?") || url.endsWith("&")) {
            return url;
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?");
    }
}
