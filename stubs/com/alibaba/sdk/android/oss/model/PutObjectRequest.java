// Stand-in for Aliyun OSS's upload request (com.alibaba.sdk.android.oss.model.PutObjectRequest).
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.util.Map;

public class PutObjectRequest extends OSSRequest {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private OSSProgressCallback<PutObjectRequest> progressCallback;
    private Map<String, String> callbackParam;
    private Map<String, String> callbackVars;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() { return bucketName; }
    public String getObjectKey() { return objectKey; }
    public String getUploadFilePath() { return uploadFilePath; }
    public OSSProgressCallback<PutObjectRequest> getProgressCallback() { return progressCallback; }
    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> c) { progressCallback = c; }
    public Map<String, String> getCallbackParam() { return callbackParam; }
    public void setCallbackParam(Map<String, String> param) { callbackParam = param; }
    public Map<String, String> getCallbackVars() { return callbackVars; }
    public void setCallbackVars(Map<String, String> vars) { callbackVars = vars; }
}
