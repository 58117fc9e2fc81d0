/*
 * Shares image or link content to Qzone through QzoneShare, along the same path as QQShareHandler:
 * the SDK object is created only for a non-empty app id, share dispatches on type, a builder fills
 * a Bundle and records the listener, and doShare posts to the main thread. Both builders use the
 * image-and-text Qzone type but use different image keys. Results always go to uiListener.
 */
package com.valvivio.share.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.share.QzoneShare;
import com.tencent.open.utils.TemporaryStorage;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvivio.pay.AppConfig;
import com.valvivio.pay.ResourceIds;
import com.valvivio.pay.ShareListener;
import com.valvivio.pay.callback.ShareContent;

import java.util.ArrayList;

public class QZoneShareHandler {
    private Context context;
    /**
     * Null when the app id was empty, which makes doShare do nothing.
     */
    private QzoneShare qzoneShare;

    private ShareListener listener;

    public QZoneShareHandler(Context context) {
        String appId = AppConfig.getInstance().getAppId();
        this.context = context;
        if (!TextUtils.isEmpty(appId)) {
            Tencent tencent = Tencent.createInstance(appId, context);
            qzoneShare = new QzoneShare(context, tencent.getQQToken());
        }
    }

    private void shareLink(Activity context, ShareContent content) {
        Bundle params = new Bundle();
        fillLinkParams(context, content, params);
    }

    private void fillLinkParams(Activity context, ShareContent content, Bundle params) {
        // title, imageUrl and imageLocalUrl are written with literal keys, not QzoneShare
        // constants, so the SDK receives exactly these spellings.
        params.putString("title", content.getTitle());
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, content.getSummary());
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, content.getTargetUrl());
        ArrayList<String> imgUrls = new ArrayList<String>();
        // The list always holds one entry, a null one when the content has no image URL, since
        // ArrayList accepts null.
        imgUrls.add(content.getImageUrl());
        params.putStringArrayList("imageUrl", imgUrls);
        listener = content.getListener();
        doShare(context, params);
    }

    /**
     * Unlike the link path, the image goes in as a single string under imageLocalUrl, not as a
     * list, and a target URL is still set.
     */
    private void shareImage(Activity context, ShareContent content) {
        Bundle params = new Bundle();
        params.putString("title", content.getTitle());
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, content.getSummary());
        // 这条分享消息被好友点击后的跳转URL。
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, content.getTargetUrl());
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        // 分享的本地图片
        params.putString("imageLocalUrl", content.getImageUrl());
        listener = content.getListener();
        doShare(context, params);
    }

    private void doShare(final Activity context, final Bundle p) {
        // Posting defers shareToQzone to the UI thread; share returns before the SDK runs.
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (qzoneShare != null)
                    qzoneShare.shareToQzone(context, p, uiListener);
            }
        });

    }

    public void share(ShareContent content, int flag) {
        // Only types 2 and 3 lead to a share; the cast requires the constructor's context to be an
        // Activity.
        switch (content.getType()) {
            case 2:
                shareImage((Activity) context, content);
                break;
            case 3:
                shareLink((Activity) context, content);
                break;
        }

    }

    /**
     * Each callback shows a toast, then forwards to the recorded listener if there is one; only
     * the UiError message is passed on.
     */
    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onCancel() {
            Toast.makeText(context, context.getString(ResourceIds.Strings.share_cancel), Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onCancel();
            }
        }

        @Override
        public void onComplete(final Object response) {
            Toast.makeText(context, context.getString(ResourceIds.Strings.share_success), Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onComplete(response);
            }
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(context, context.getString(ResourceIds.Strings.share_failed), Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onError(e.errorMessage);
            }
        }
    };

    /**
     * Clears the SDK's temporary storage entry for Qzone sharing.
     */
    public static void clearTemporary() {
        TemporaryStorage.remove("shareToQzone");
    }
}
