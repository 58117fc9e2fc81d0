/*
 * Turns a response string into an instance of the given class with Gson, or returns null when
 * FileTextUtil yields no JSON object.
 */
package com.valvivio.video.net;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JsonParser<T> {

    public T parse(String src, Class<T> c) {
        JSONObject json = FileTextUtil.toJsonObject(src);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json.toString(), c);
    }
}
