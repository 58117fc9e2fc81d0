/*
 * Converts to and from JSON through one shared Gson instance, catching any failure so that parsing
 * yields null and serialising yields an empty string.
 */
package com.valvivio.video.utils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * Gson is thread-safe, so one static instance serves all callers.
     */
    public static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Logger2.error(JsonUtils.class, e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(@NonNull Object src) {
        try {
            return gson.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
