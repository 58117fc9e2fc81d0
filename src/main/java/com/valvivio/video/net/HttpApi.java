/*
 * Declares the asynchronous request operations the app uses: cancelling by tag, GET, form POST,
 * JSON POST and PUT, and JPEG upload. Each operation reports its outcome through a
 * RequestCallback. The plain variants deliver the response data as a String; the typed variants
 * take the Class that the data is parsed into, and the callback's type parameter should match it.
 */
package com.valvivio.video.net;

import android.graphics.Bitmap;

import java.util.Map;

import org.json.JSONObject;

public interface HttpApi {
    /**
     * 取消请求
     */
    void cancel(String tag);

    /**
     * 发送GET请求
     */
    void get(String url, RequestCallback<String> callback);

    /**
     * 发送GET请求，并将响应内容解析成目标对象
     */
    void getTyped(String url, Class clazz, RequestCallback<?> callback);

    /**
     * 发送POST表单请求
     */
    void getWithParams(String url, Map<String, String> params, RequestCallback<String> callback);

    /**
     * 发送POST表单请求，并将响应内容解析成目标对象
     */
    void getTypedWithParams(String url, Map<String, String> params, Class clazz, RequestCallback<?> callback);

    /**
     * 发送POST请求
     */
    void postJson(String url, Map<String, String> params, JSONObject body, RequestCallback<String> callback);

    void putJson(String url, Map<String, String> params, JSONObject body, RequestCallback<String> callback);

    /**
     * 上传图片
     */
    void uploadBitmap(String url, Map<String, String> params, Bitmap bitmap, String name, RequestCallback<String> callback);
}
