package com.garnetro.wechathelper;

/**
 * Holds the listener of the pay request in flight; WXPayEntryActivity reports the result to it.
 */
public class WeChatCallbackRegistry {

    public interface Callback {
        void onSuccess();

        void onCancel();

        void onDenied();

        void onError(int errCode, String errStr);
    }

    private static Callback callback;

    public static Callback getCallback() {
        return callback;
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }
}
