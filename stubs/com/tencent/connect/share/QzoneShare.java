// Stand-in for the QQ SDK's share to Qzone (com.tencent.connect.share.QzoneShare): QQ is not here, so a share reports cancelled.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class QzoneShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    private final QQToken token;

    public QzoneShare(Context context, QQToken token) { this.token = token; }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
