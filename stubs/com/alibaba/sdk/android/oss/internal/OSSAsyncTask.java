// Stand-in for Aliyun OSS's running request (com.alibaba.sdk.android.oss.internal.OSSAsyncTask).
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.model.OSSResult;

import java.util.concurrent.Future;

public class OSSAsyncTask<T extends OSSResult> {
    private final Future<?> future;
    private volatile boolean canceled;

    public OSSAsyncTask(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        canceled = true;
        future.cancel(true);
    }

    public boolean isCanceled() { return canceled; }

    public boolean isCompleted() { return future.isDone(); }
}
