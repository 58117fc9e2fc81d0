// Stand-in for the Alipay SDK's sign-in (com.alipay.sdk.app.AuthTask): no Alipay here, so every authorisation answers cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static String testResultStatus = "6001";
    private static String testMemo = "用户中途取消";
    private static String testResult = "";

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer that authV2 gives from now on. */
    public static void setTestAnswer(String resultStatus, String memo, String result) {
        testResultStatus = resultStatus;
        testMemo = memo;
        testResult = result;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", testResultStatus);
        answer.put("memo", testMemo);
        answer.put("result", testResult);
        return answer;
    }
}
