package com.valvivio.video.alipay;

import android.text.TextUtils;

/**
 * Reads the status code out of the text the Alipay client returns after a payment, which has the
 * form resultStatus={9000};memo={...};result={...}. "9000" is paid, "8000" waits for
 * confirmation, "6001" was cancelled by the user.
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf("}");
        if (!part.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return part.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
