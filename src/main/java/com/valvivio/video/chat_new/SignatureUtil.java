/*
 * Builds two request-signing values for chat network calls from a map of string parameters. Both
 * public methods first build the same canonical text with getOrderedString: keys in sorted order,
 * values URL-encoded, and pairs written as key=value joined by "&". getAppSignature passes that
 * text through HMAC-SHA1 and hex-encodes the digest, while getAesSignature encrypts it with
 * AesUtils. Empty input and caught exceptions both end in an empty string rather than an error.
 */
package com.valvivio.video.chat_new;

import android.text.TextUtils;

import com.valvivio.video.utils.AesUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Description: 聊天网络请求一些加密相关
 */
public class SignatureUtil {
    private static final String HMAC_KEY_RELEASE = "HMAC_RELEASE_KEY";    //正式环境app签名参数
    private static final String HMAC_KEY_DEBUG = "HMAC_DEBUG_KEY";  //测试环境app签名参数
    private static final String HMAC_SHA1 = "HmacSHA1"; //hmac参数

    /*AES密钥 必须是16位*/
    private static final String AES_KEY_RELEASE = "AES_RELEASE_KEY_";
    private static final String AES_KEY_DEBUG = "AES_DEBUG_KEY___";

    /*区分正式，测试环境加密key*/
    private static String getHMacKey() {
        // The two literals differ, so this test never passes and the release key is returned;
        // getAESKey behaves the same way.
        if ("release".equals("debug")) {
            return HMAC_KEY_DEBUG;
        } else {
            return HMAC_KEY_RELEASE;
        }
    }

    private static String getAESKey() {
        if ("release".equals("debug")) {
            return AES_KEY_DEBUG;
        } else {
            return AES_KEY_RELEASE;
        }
    }

    /*获取网络请求app验签*/
    public static String getAppSignature(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        /*key按照字母排序，并按照key=value格式拼接为字符串*/
        String orderedString = getOrderedString(params);
        if (TextUtils.isEmpty(orderedString)) {
            return "";
        }
        // HMAC-SHA1 gives 20 bytes, so the result is 40 lowercase hex characters, or an empty
        // string if the MAC could not be computed.
        String signature = getSignature(orderedString, getHMacKey());
        return signature;
    }

    /*获取网络请求参数sign*/
    public static String getAesSignature(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        /*key按照字母排序，并按照key=value格式拼接为字符串*/
        String orderedString = getOrderedString(params);
        if (TextUtils.isEmpty(orderedString)) {
            return "";
        }
        // The same key string is passed as both of the first two arguments.
        String signature = AesUtils.encrypt(getAESKey(), getAESKey(), orderedString);
        if (!TextUtils.isEmpty(signature)) {
            // Trims the ends and strips every newline so the value goes out on one line.
            signature = signature.trim().replace("\n", "");
        } else {
            return "";
        }

        return signature;
    }

    /*key按照字母排序，并按照key=value格式拼接为字符串*/
    private static String getOrderedString(Map<String, String> requestParams) {
        if (requestParams == null || requestParams.isEmpty()) {
            return "";
        }
        try {
            // A TreeMap orders keys by String natural order, so the same parameters give the same
            // text whatever order the caller's map uses. Example: {b="x y", a="1"} becomes
            // "a=1&b=x+y".
            TreeMap<String, String> map = new TreeMap<>(requestParams);
            Set set = map.entrySet();
            Iterator itor = set.iterator();
            StringBuilder sb = new StringBuilder();
            while (itor.hasNext()) {
                Map.Entry entry = (Map.Entry) itor.next();
                String value = (String) entry.getValue();
                // Only values are encoded, with UTF-8 form encoding (a space becomes +), and keys
                // go in as they are. A null value makes encode throw, which the catch turns into
                // an empty result.
                value = URLEncoder.encode(value, "utf-8");
                // The separator is added only when another entry follows, so the text never ends
                // in "&".
                if (itor.hasNext()) {
                    sb.append(entry.getKey()).append("=").append(value).append("&");
                } else {
                    sb.append(entry.getKey()).append("=").append(value);
                }
            }
            String result = sb.toString();
            return result;
        } catch (Exception e) {
        }
        return "";
    }

    private static String getSignature(String value, String key) {
        String sign = "";
        try {
            byte[] keyBytes = key.getBytes();
            SecretKey secretKey = new SecretKeySpec(keyBytes, HMAC_SHA1);
            Mac mac;
            mac = Mac.getInstance(HMAC_SHA1);
            mac.init(secretKey);
            byte[] text = value.getBytes();
            byte[] signature = mac.doFinal(text);
            sign = byte2hex(signature);
        } catch (Exception e) {
        }
        return sign;
    }

    /*对HmacSHA1之后再转word16进制*/
    private static String byte2hex(byte[] b) {
        String tmp = "";
        String result = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255, written
            // "ff".
            tmp = (Integer.toHexString(b[n] & 0xFF));
            // Single digits get a leading zero so each byte takes two characters: 10 gives "a",
            // written "0a".
            if (tmp.length() == 1) {
                result = result + "0" + tmp;
            } else {
                result = result + tmp;
            }
        }
        return result;
    }
}
