// Stand-in for the app's own OkGo callback for JSON answers (no public counterpart): reads the
// server envelope {"retval","reterr","retinfo"}. retval "ok" gives onSuccess with the body as
// text when T is String, else retinfo (or, without retinfo, the whole body) turned into T by Gson;
// any other retval gives onErrorInfo(retval, reterr). An answer in the numbered envelope
// {"code": int, "msg" or "message": text, "data": T} gives onSuccess(data) for code 0 and
// onLotusError(code, msg) otherwise.
package com.lzy.okgo.callback;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    protected static final Gson GSON = new Gson();

    /** What parse read from one answer. */
    protected static final class Envelope {
        String text;
        JsonObject json;
        Object data;
        boolean ok;
        String retval;
        String reterr;
        Integer code;
    }

    /** Whether a failed call shows its message as a toast. */
    protected boolean enableErrorToast() {
        return false;
    }

    public void onLotusError(int code, String message) {
        showErrorToast(message);
    }

    public void onErrorInfo(String retval, String reterr) {
        showErrorToast(reterr != null && !reterr.isEmpty() ? reterr : retval);
    }

    protected void showErrorToast(String message) {
        if (enableErrorToast() && isErrorToastAllowed() && message != null && !message.isEmpty()
                && OkGo.getInstance().getContext() != null) {
            Toast.makeText(OkGo.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        throw new UnsupportedOperationException("read through parse");
    }

    @Override
    public Object parse(okhttp3.Response response) throws Throwable {
        Envelope env = new Envelope();
        env.text = response.body() == null ? "" : response.body().string();
        JsonElement root = JsonParser.parseString(env.text);
        env.json = root.isJsonObject() ? root.getAsJsonObject() : null;
        env.retval = string(env.json, "retval");
        env.reterr = string(env.json, "reterr");
        env.ok = env.json == null || env.retval == null || "ok".equals(env.retval);
        if (env.json != null && env.retval == null && env.json.has("code")
                && env.json.get("code").isJsonPrimitive() && env.json.getAsJsonPrimitive("code").isNumber()) {
            env.code = env.json.get("code").getAsInt();
            env.ok = env.code == 0;
            env.reterr = string(env.json, env.json.has("msg") ? "msg" : "message");
            env.data = env.ok ? fromJson(env.json.get("data"), getResultType()) : null;
        } else if (env.ok) {
            env.data = toResult(root, env);
        }
        return env;
    }

    /** The T of a successful answer. */
    protected Object toResult(JsonElement root, Envelope env) {
        Type type = getResultType();
        if (type == String.class) {
            return env.text;
        }
        JsonElement data = env.json != null && env.json.has("retinfo") ? env.json.get("retinfo") : root;
        return fromJson(data, type);
    }

    protected static Object fromJson(JsonElement data, Type type) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (type == String.class) {
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return GSON.fromJson(data, type);
    }

    protected static String string(JsonObject json, String key) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = json.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(Object parsed, okhttp3.Response raw) {
        Envelope env = (Envelope) parsed;
        if (env.ok) {
            onSuccess(new Response<>((T) env.data, null, raw));
        } else {
            onFailedEnvelope(env);
        }
    }

    protected void onFailedEnvelope(Envelope env) {
        if (env.code != null) {
            onLotusError(env.code, env.reterr);
        } else {
            onErrorInfo(env.retval, env.reterr);
        }
    }
}
