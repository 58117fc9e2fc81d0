// Stand-in for the app's OkGo callback com.lzy.okgo.b.f (no public counterpart), the one
// executeLotus answers go to. Besides the {"retval","reterr","retinfo"} envelope of b.g it reads
// the numbered one {"code": int, "msg" or "message": text, "data": T}: code 0 gives onSuccess with
// data turned into T, any other code gives onLotusError(code, msg).
package com.lzy.okgo.b;

import com.google.gson.JsonElement;

public abstract class f<T> extends g<T> {

    public void onLotusError(int code, String message) {
        showErrorToast(message);
    }

    @Override
    public Object parse(okhttp3.Response response) throws Throwable {
        Envelope env = (Envelope) super.parse(response);
        if (env.json != null && env.retval == null && env.json.has("code")
                && env.json.get("code").isJsonPrimitive() && env.json.getAsJsonPrimitive("code").isNumber()) {
            env.code = env.json.get("code").getAsInt();
            env.ok = env.code == 0;
            env.reterr = string(env.json, env.json.has("msg") ? "msg" : "message");
            env.data = env.ok ? fromJson(env.json.get("data"), getResultType()) : null;
        }
        return env;
    }

    @Override
    protected Object toResult(JsonElement root, Envelope env) {
        if (env.json != null && env.json.has("retinfo")) {
            return fromJson(env.json.get("retinfo"), getResultType());
        }
        return super.toResult(root, env);
    }

    @Override
    protected void onFailedEnvelope(Envelope env) {
        if (env.code != null) {
            onLotusError(env.code, env.reterr);
        } else {
            super.onFailedEnvelope(env);
        }
    }
}
