package com.valvivio.video.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of an Alipay authorisation: the map holds "resultStatus", "result" and "memo"; the
 * result text is a query string holding result_code and auth_code.
 */
public class AliAuthResult {

    private String resultStatus;
    private String memo;
    private String resultCode;
    private String authCode;

    /**
     * removeBrackets strips the quotes (or braces) Alipay puts around each value of the result.
     */
    public AliAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = strip(value);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    private static String strip(String value) {
        if (value.length() >= 2 && (value.startsWith("\"") || value.startsWith("{"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
