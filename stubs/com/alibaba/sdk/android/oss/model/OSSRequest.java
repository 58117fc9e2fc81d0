// Stand-in for Aliyun OSS's request base (com.alibaba.sdk.android.oss.model.OSSRequest).
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
}
