// Stand-in for Aliyun OSS's progress callback (com.alibaba.sdk.android.oss.callback.OSSProgressCallback).
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
