/*
 * Static helpers that build request URLs and user-agent strings, read query parameters back out of
 * URLs, and sign parameters with HMAC-SHA1. The query builders percent-encode values with
 * Uri.encode and never add the '?' separator. signParams hashes the key-sorted query, so the
 * signature depends on exactly how buildSortedQuery orders and encodes the entries.
 */
package com.valvivio.video.net;

import android.net.Uri;
import android.text.TextUtils;

import com.ccvideo.R;
import com.brivatix.network.NetworkConfig;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestUtil {
    /**
     * Cached after the first non-empty result of getUserAgent, and reused by every later call.
     */
    private static String userAgent;
    private static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

    public static void showNetworkErrorToast(String apiPath) {
        ToastUtils.showToast(YZBApplication.getInstance(), R.string.msg_network_bad_check_retry);
    }

    /**
     * Appends the query directly to url, so url must already end with '?' or '&' when params is
     * non-empty. Values that are null, empty or the literal text null are skipped and reported to
     * analytics. For example, url p? with {a="", b="x y"} in that order gives p?b=x%20y. Any
     * spaces left anywhere in the result, including in url, become %20.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        return (url + buildQuery(params, false)).replace(" ", "%20");
    }

    /**
     * Keeps every entry. Empty values pass through encodeValue unchanged, and a null value is
     * written as the text null.
     */
    public static String buildEncodedUrl(String url, Map<String, String> params) {
        return (url + buildQuery(params, true)).replace(" ", "%20");
    }

    /**
     * Entries appear in the map's iteration order, so a HashMap gives no fixed parameter order.
     */
    private static String buildQuery(Map<String, String> params, boolean ignoreEmpty) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            String value = entry.getValue();
            if (ignoreEmpty || (!TextUtils.isEmpty(value) && !"null".equals(value))) {
                if (it.hasNext()) {
                    builder.append(entry.getKey()).append("=").append(encodeValue(value)).append("&");
                } else {
                    builder.append(entry.getKey()).append("=").append(encodeValue(value));
                }
            } else {
                AnalyticsUtils.reportCatchInfo("RequestUtil", "key: " + entry.getKey() + " is empty !");
            }
        }
        return builder.toString();
    }


    /**
     * Built lazily, either from the string NetworkConfig supplies or from the system http.agent
     * property plus a fixed app suffix and the channel name. The value is logged on every call.
     */
    public static String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            if (ChannelConfig.useNetworkUserAgent()) {
                userAgent = NetworkConfig.getUserAgent(YZBApplication.getInstance());
            } else {
                userAgent = System.getProperty("http.agent") + "; valvivio android v5.14.0.0202-"
                        + ChannelUtil.getChannelName(YZBApplication.getInstance());
            }
        }
        Logger2.info(userAgent);
        return userAgent;
    }


    /**
     * Makes the same choice as getUserAgent but omits the system property, and computes the string
     * afresh on each call without caching it.
     */
    public static String getFallbackUserAgent() {
        return ChannelConfig.useNetworkUserAgent() ? NetworkConfig.getUserAgent(YZBApplication.getInstance()) :
                "valvivio android v 5.14.0.0202 - " + ChannelUtil.getChannelName(YZBApplication.getInstance());
    }

    /**
     * Null and empty values are returned unchanged; any other value is percent-encoded by
     * Uri.encode, so a space becomes %20.
     */
    public static String encodeValue(String value) {
        if (TextUtils.isEmpty(value))
            return value;
        return Uri.encode(value);
    }


    /**
     * Values are not URL-decoded, a later duplicate key overwrites an earlier one, a key without
     * '=' maps to an empty string, and any text after a second '=' is dropped. For example,
     * x?a=1&b&&c=2=3 gives a=1, b empty and c=2.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> result = new HashMap<>();
        String query = extractQuery(url);
        if (query == null) {
            return result;
        }
        String[] params = query.split("[&]");
        for (String param : params) {
            String[] pair = param.split("[=]");
            if (pair.length > 1) {
                result.put(pair[0], pair[1]);
            } else {
                if (!pair[0].isEmpty()) {
                    result.put(pair[0], "");
                }
            }
        }
        return result;
    }


    /**
     * Returns the text between the first and second '?', or null when there is none, as with x? or
     * a URL that has no '?'. A null url throws.
     */
    private static String extractQuery(String url) {
        url = url.trim();
        String[] strings = url.split("[?]");
        if (url.length() <= 1 || strings.length <= 1 || strings[1] == null) {
            return null;
        }
        return strings[1];
    }


    /**
     * Computes a keyed HMAC-SHA1 of value and returns it as 40 lowercase hex characters. Both
     * strings become bytes in the platform default charset, which is UTF-8 on Android.
     */
    public static String hmacSha1(String value, String key)
            throws NoSuchAlgorithmException, InvalidKeyException {

        String type = "HmacSHA1";
        SecretKeySpec secret = new SecretKeySpec(key.getBytes(), type);

        Mac mac = Mac.getInstance(type);
        mac.init(secret);
        byte[] bytes = mac.doFinal(value.getBytes());

        return bytesToHex(bytes);
    }

    /**
     * Each byte becomes two characters, high nibble first. Masking with 0xFF maps negative bytes
     * into 0 to 255, so byte -81 becomes 175 and is written af.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }


    /**
     * Sorts by key with String.compareTo, which is case-sensitive and puts upper-case ASCII before
     * lower-case. Unlike buildUrl, it keeps empty values. For example, {b=2, a="x y"} gives
     * a=x%20y&b=2.
     */
    public static String buildSortedQuery(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        List<Map.Entry<String, String>> entries = new ArrayList<>(params.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            if (i != entries.size() - 1) {
                builder.append(entries.get(i).getKey()).append("=").append(encodeValue(entries.get(i).getValue())).append("&");
            } else {
                builder.append(entries.get(i).getKey()).append("=").append(encodeValue(entries.get(i).getValue()));
            }
        }
        return builder.toString();
    }

    /**
     * Any HMAC failure prints the stack trace and returns an empty string instead of throwing.
     * Null or empty params sign the empty string.
     */
    public static String signParams(Map<String, String> params, String secret) {
        String query = RequestUtil.buildSortedQuery(params);
        String signature = "";
        try {
            signature = RequestUtil.hmacSha1(query, secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }
}
