// Stand-in for Aliyun OSS's result base (com.alibaba.sdk.android.oss.model.OSSResult).
package com.alibaba.sdk.android.oss.model;

public class OSSResult {
    private int statusCode;
    private String requestId;

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
}
