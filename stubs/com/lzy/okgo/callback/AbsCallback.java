// Stand-in for OkGo 3.x com.lzy.okgo.callback.AbsCallback: the callback every request runs
// (onStart, onSuccess, onError, onFinish on the main thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbsCallback<T> {

    private boolean errorToastAllowed = true;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        if (response.getException() != null) {
            android.util.Log.w("OkGo", "request failed", response.getException());
        }
    }

    public void onFinish() {
    }

    /** Turns the answer into T; runs on OkHttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    /** Off the main thread: reads the answer (default: convertResponse). */
    public Object parse(okhttp3.Response response) throws Throwable {
        return convertResponse(response);
    }

    /** On the main thread: hands what parse read to the callbacks (default: onSuccess). */
    @SuppressWarnings("unchecked")
    public void deliver(Object parsed, okhttp3.Response raw) {
        onSuccess(new Response<>((T) parsed, null, raw));
    }

    public void setErrorToastAllowed(boolean allowed) {
        errorToastAllowed = allowed;
    }

    public boolean isErrorToastAllowed() {
        return errorToastAllowed;
    }

    /** The T this callback was declared with (new JsonCallback<Foo>() {...} gives Foo); Object if unknown. */
    public Type getResultType() {
        Class<?> c = getClass();
        while (c != null && c != AbsCallback.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
