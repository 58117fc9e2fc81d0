/*
 * Receives the outcome of one request for OkHttpApi. OkHttpApi sets the URL before sending, then
 * calls parseGson, onError or onFailure on the main thread. Subclasses must implement onSuccess
 * and onFailure.
 */
package com.valvivio.video.net;

import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.Logger2;

import java.lang.reflect.Type;

public abstract class RequestCallback<T> {

    private static final String TAG = "RequestCallBack";

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void onStart() {

    }

    public void onLoading(long total, long current, boolean isUploading) {

    }

    public abstract void onSuccess(T result);

    /**
     * A String target receives the text unchanged, and any other class goes through JsonUtils. A
     * parse exception becomes onError(E_PARSE_GSON) and onSuccess is not called. Exceptions thrown
     * by onSuccess itself are not caught here.
     */
    protected void parseGson(String text, Class<T> clazz) {
        Logger2.error(TAG, url + "      " + text);
        if (clazz == String.class) {
            onSuccess((T) text);
        } else {
            T result;
            try {
                result = JsonUtils.fromJson(text, clazz);
            } catch (Exception e) {
                onError("E_PARSE_GSON");
                Logger2.error(TAG, "parse class: " + clazz + ", error", e);
                return;
            }
            onSuccess(result);
        }

    }

    /**
     * Unlike the Class overload, this one lets parse exceptions propagate to the caller.
     */
    protected void parseGson(String text, Type clazz) {
        onSuccess(JsonUtils.fromJson(text, clazz));
    }

    public void onError(String errorCode) {
        Logger2.info(errorCode + " , errurl==" + url);
    }

    public void onError(String errorCode, String errMsg) {
        Logger2.info("RequestCallBackerro", errorCode + "   " + errMsg + "   errurl==" + url);
    }

    /**
     * Returning false suppresses the toast OkHttpApi shows for a server error message; E_SESSION
     * handling ignores this flag.
     */
    public boolean showSystemErrorToast() {
        return true;
    }

    public abstract void onFailure(String error);

    public void onCancelled() {

    }
}
