// Stand-in for the app's own OkGo callback (no public counterpart): the whole
// answer, envelope included, is turned into T by Gson and given to onSuccess whatever its retval
// (callers read retval/retinfo themselves); an answer that is not JSON of T gives
// onErrorInfo("E_PARSE", reason).
package com.lzy.okgo.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public abstract class WholeAnswerCallback<T> extends JsonCallback<T> {

    @Override
    public Object parse(okhttp3.Response response) throws Throwable {
        Envelope env = new Envelope();
        env.text = response.body() == null ? "" : response.body().string();
        try {
            JsonElement root = JsonParser.parseString(env.text);
            env.data = getResultType() == String.class ? env.text : fromJson(root, getResultType());
            env.ok = true;
        } catch (RuntimeException ex) {
            env.retval = "E_PARSE";
            env.reterr = String.valueOf(ex.getMessage());
        }
        return env;
    }
}
