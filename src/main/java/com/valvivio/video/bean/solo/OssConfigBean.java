package com.valvivio.video.bean.solo;

public class OssConfigBean {
    private String bucketName;
    private String callbackUrl;
    private String fileName;
    private String ossEndPoint;
    private String uploadDir;

    public String getBucketName() {
        return bucketName;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOssEndPoint() {
        return ossEndPoint;
    }

    public String getUploadDir() {
        return uploadDir;
    }
}
