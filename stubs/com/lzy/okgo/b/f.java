// Stand-in for the app's OkGo callback com.lzy.okgo.b.f (no public counterpart), the one
// executeLotus answers go to: reads the answers as com.lzy.okgo.b.g does, except that a String T
// receives retinfo (as text) rather than the whole body.
package com.lzy.okgo.b;

import com.google.gson.JsonElement;

public abstract class f<T> extends g<T> {

    @Override
    protected Object toResult(JsonElement root, Envelope env) {
        if (env.json != null && env.json.has("retinfo")) {
            return fromJson(env.json.get("retinfo"), getResultType());
        }
        return super.toResult(root, env);
    }
}
