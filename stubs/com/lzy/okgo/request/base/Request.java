// Stand-in for OkGo 3.x com.lzy.okgo.request.base.Request, with the app's executeLotus: builds the
// OkHttp request from url, params and headers, runs it (retrying I/O failures) and hands the
// answer to the callback on the main thread; a 4xx/5xx answer reaches it as an error.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;
    protected int retryCount;
    protected CacheMode cacheMode;
    protected long cacheTime;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public Object getTag() {
        return tag;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R retryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return self();
    }

    /** Caching is not kept by this stand-in; the policy is accepted and unused. */
    public R cachePolicy(Object cachePolicy) {
        return self();
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, char value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R params(String key, File file) {
        params.put(key, file);
        return self();
    }

    protected void addHeaders(okhttp3.Request.Builder builder) {
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        builder.tag(Object.class, tag);
    }

    protected static void appendQuery(okhttp3.HttpUrl.Builder builder, HttpParams params) {
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                builder.addQueryParameter(e.getKey(), value);
            }
        }
    }

    /** The OkHttp request this one stands for. */
    public abstract okhttp3.Request generateRequest();

    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    /** Runs the call on OkHttp's threads; the callback hears of it on the main thread. */
    public void execute(final AbsCallback<T> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            deliverFailure(callback, null, e);
            return;
        }
        enqueue(request, callback, 0);
    }

    /** showErrorToast false keeps this call's errors silent whatever the callback says. */
    public void execute(boolean showErrorToast, AbsCallback<T> callback) {
        if (!showErrorToast) {
            callback.setErrorToastAllowed(false);
        }
        execute(callback);
    }

    /** The app's form of execute. */
    public void executeLotus(AbsCallback<T> callback) {
        execute(callback);
    }

    /** showErrorToast false keeps this call's errors silent whatever the callback says. */
    public void executeLotus(boolean showErrorToast, AbsCallback<T> callback) {
        execute(showErrorToast, callback);
    }

    /** Runs the call on the calling thread and returns the raw answer (I/O failures are retried). */
    public Response executeLotus() throws IOException {
        okhttp3.Request request = generateRequest();
        IOException last = null;
        for (int i = 0; i <= retryCount; i++) {
            try {
                return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private void enqueue(final okhttp3.Request request, final AbsCallback<T> callback, final int attempt) {
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && attempt < retryCount) {
                    enqueue(request, callback, attempt + 1);
                } else {
                    deliverFailure(callback, null, e);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final Object parsed;
                try {
                    if (response.code() >= 400) { // as OkGo: an HTTP error is no answer, whatever the callback reads
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    parsed = callback.parse(response);
                } catch (Throwable t) {
                    deliverFailure(callback, response, t);
                    return;
                } finally {
                    response.close();
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.deliver(parsed, response);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private void deliverFailure(final AbsCallback<T> callback, okhttp3.Response raw, Throwable t) {
        final com.lzy.okgo.model.Response<T> result = new com.lzy.okgo.model.Response<>(null, t, raw);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
                callback.onFinish();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkGo.getInstance().getDelivery().post(runnable);
        }
    }
}
