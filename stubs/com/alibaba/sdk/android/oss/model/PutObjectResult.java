// Stand-in for Aliyun OSS's upload result (com.alibaba.sdk.android.oss.model.PutObjectResult).
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult extends OSSResult {
    private String eTag;
    private String serverCallbackReturnBody;
    private String objectUrl;

    public String getETag() { return eTag; }
    public void setETag(String eTag) { this.eTag = eTag; }
    /** What the app server answered to the upload callback, or the stored object's key and URL when no callback was asked for. */
    public String getServerCallbackReturnBody() { return serverCallbackReturnBody; }
    public void setServerCallbackReturnBody(String body) { serverCallbackReturnBody = body; }
    public String getObjectUrl() { return objectUrl; }
    public void setObjectUrl(String url) { objectUrl = url; }
}
