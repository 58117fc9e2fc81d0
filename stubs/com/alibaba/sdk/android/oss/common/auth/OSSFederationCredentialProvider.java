// Stand-in for Aliyun OSS's STS credential provider (com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider).
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSFederationCredentialProvider {
    /** Fetches a token; null when none can be had. */
    public abstract OSSFederationToken getFederationToken();
}
