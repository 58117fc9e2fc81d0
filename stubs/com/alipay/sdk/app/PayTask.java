// Stand-in for the Alipay SDK's payment (com.alipay.sdk.app.PayTask): no Alipay here, so every payment answers unpaid (user cancelled, 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String testResultStatus = "6001";
    private static String testMemo = "用户中途取消";
    private static String testResult = "";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer that pay gives from now on. */
    public static void setTestAnswer(String resultStatus, String memo, String result) {
        testResultStatus = resultStatus;
        testMemo = memo;
        testResult = result;
    }

    /** Answers in the SDK's form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={" + testResultStatus + "};memo={" + testMemo + "};result={" + testResult + "}";
    }
}
