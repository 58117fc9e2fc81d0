package com.valvivio.video.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's JSON envelope and single values from JSON text.
 * <p>
 * Envelope: {"retval": "ok" or an error code such as "E_SESSION", "reterr": the error text,
 * "retinfo": the payload}.
 */
public class FileTextUtil {

    private static final String KEY_RETVAL = "retval";
    private static final String KEY_RETERR = "reterr";
    private static final String KEY_RETINFO = "retinfo";

    /**
     * Returns null for empty or non-JSON text.
     */
    public static JSONObject toJsonObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static boolean isSuccess(JSONObject envelope) {
        return envelope != null && "ok".equals(envelope.optString(KEY_RETVAL));
    }

    /**
     * The payload as text: an object or array is written back to JSON; "" when absent.
     */
    public static String getData(JSONObject envelope) {
        if (envelope == null || envelope.isNull(KEY_RETINFO)) {
            return "";
        }
        return envelope.optString(KEY_RETINFO, "");
    }

    /**
     * The error code is the retval of a failed reply; "" when there is none.
     */
    public static String getErrorCode(JSONObject envelope) {
        if (envelope == null) {
            return "";
        }
        return envelope.optString(KEY_RETVAL, "");
    }

    public static String getErrorMessage(JSONObject envelope) {
        if (envelope == null) {
            return "";
        }
        return envelope.optString(KEY_RETERR, "");
    }

    /**
     * A value of a JSON object text, as a string; "" when the text or the key is missing.
     */
    public static String getString(String json, String key) {
        JSONObject object = toJsonObject(json);
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /**
     * A value of a JSON object text, as an int; -1 when the text or the key is missing.
     */
    public static int getInt(String json, String key) {
        JSONObject object = toJsonObject(json);
        if (object == null) {
            return -1;
        }
        return object.optInt(key, -1);
    }

    /**
     * The animation type named in a gift's animation.json.
     */
    public static String decode(String animationJson) {
        return getString(animationJson, "type");
    }

    public static String parseType(String animationJson) {
        return getString(animationJson, "type");
    }

    public static String parseDuration(String animationJson) {
        return getString(animationJson, "duration");
    }
}
