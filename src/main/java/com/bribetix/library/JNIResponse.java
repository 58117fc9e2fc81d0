package com.bribetix.library;

/**
 * Outcome of a native room request.
 */
public class JNIResponse {
    public enum Result {
        SUCCESS, FAILED, TIME_OUT, VERIFY_FAILED, BANNED
    }

    private final Result mResult;
    private final int mCode;

    public JNIResponse(Result result, int code) {
        this.mResult = result;
        this.mCode = code;
    }

    public Result getResult() {
        return mResult;
    }

    public int getCode() {
        return mCode;
    }
}
