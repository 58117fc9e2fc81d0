// Stand-in for the app's own OkGo callback (no public counterpart), the one
// executeLotus answers go to: reads the answers as JsonCallback does, except that a String T
// receives retinfo (as text) rather than the whole body, and that a refusal in either envelope
// goes to onLotusError: the numbered one as (code, msg), the retval one as (-1, retval), which
// its callers compare with the server's codes (E_USER_FOLLOW_SELF, ...).
package com.lzy.okgo.callback;

import com.google.gson.JsonElement;

public abstract class LotusCallback<T> extends JsonCallback<T> {

    @Override
    protected Object toResult(JsonElement root, Envelope env) {
        if (env.json != null && env.json.has("retinfo")) {
            return fromJson(env.json.get("retinfo"), getResultType());
        }
        return super.toResult(root, env);
    }

    @Override
    protected void onFailedEnvelope(Envelope env) {
        onLotusError(env.code != null ? env.code : -1, env.code != null ? env.reterr : env.retval);
    }
}
