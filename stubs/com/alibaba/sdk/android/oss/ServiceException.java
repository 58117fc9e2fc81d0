// Stand-in for Aliyun OSS's server-side error (com.alibaba.sdk.android.oss.ServiceException).
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;

    public ServiceException(int statusCode, String message, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() { return statusCode; }

    public String getErrorCode() { return errorCode; }
}
