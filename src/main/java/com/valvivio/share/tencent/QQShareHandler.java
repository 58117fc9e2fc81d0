/*
 * Shares image or link content to QQ through the Tencent SDK's QQShare, which is created only when
 * AppConfig holds a non-empty app id. share picks a builder by content type. The builder fills a
 * Bundle and records the content's listener in a field. doShare then posts the SDK call to the
 * main thread. The shared uiListener shows a toast and forwards the result to the listener
 * recorded most recently.
 */
package com.valvivio.share.tencent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.connect.share.QQShare;
import com.tencent.open.utils.TemporaryStorage;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvivio.pay.AppConfig;
import com.valvivio.pay.ResourceIds;
import com.valvivio.pay.ShareListener;
import com.valvivio.pay.callback.ShareContent;

public class QQShareHandler {
    private Context context;
    /**
     * Stays null when the app id was empty; doShare then skips the SDK call, so no toast or
     * callback follows.
     */
    private QQShare qqShare;

    /**
     * Each share overwrites this field before posting, so callbacks always go to the listener of
     * the latest share, even for an earlier share still in progress.
     */
    private ShareListener listener;

    public QQShareHandler(Context context) {
        String appId = AppConfig.getInstance().getAppId();
        this.context = context;
        if (!TextUtils.isEmpty(appId)) {
            Tencent tencent = Tencent.createInstance(appId, context);
            qqShare = new QQShare(context, tencent.getQQToken());
        }
    }

    private void shareLink(Activity context, ShareContent content) {
        Bundle params = new Bundle();
        fillLinkParams(context, content, params);
    }

    private void fillLinkParams(Activity context, ShareContent content, Bundle params) {
        // QQ's default link type is used. Null getters from the content are stored as null
        // entries, not left out.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, content.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, content.getTargetUrl());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content.getSummary());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, content.getImageUrl());
        listener = content.getListener();
        // Passing null makes doShare fall back to uiListener.
        doShare(context, params, null);
    }

    /**
     * Puts getImageUrl under QQShare's local-image-URL key instead of the remote image key that
     * fillLinkParams uses, and sets no target URL.
     */
    private void shareImage(Activity context, ShareContent content) {
        Bundle params = new Bundle();
        //分享图片
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        //分享的标题
        params.putString(QQShare.SHARE_TO_QQ_TITLE, content.getTitle());
        //分享的消息摘要
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content.getSummary());
        //要分享的本地图片
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, content.getImageUrl());
        listener = content.getListener();
        doShare(context, params, null);
    }

    private void doShare(final Activity context, final Bundle p, IUiListener listener) {
        // Posting to the SDK's main handler runs shareToQQ on the UI thread whatever thread called
        // share. share returns before the SDK is invoked.
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (qqShare != null) {
                    // Here listener is the parameter, which shadows the field. Every caller passes
                    // null, so the SDK reports to uiListener.
                    if (listener != null)
                        qqShare.shareToQQ(context, p, listener);
                    else
                        qqShare.shareToQQ(context, p, uiListener);
                }
            }
        });

    }

    /**
     * Type 2 goes to shareImage and type 3 to shareLink. Any other type matches no case and
     * returns with no share and no callback. The cast throws ClassCastException unless the
     * constructor received an Activity.
     */
    public void share(ShareContent content, int flag) {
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
     * Each callback shows a toast first, then forwards the result only if a listener was recorded.
     * On error, only UiError.errorMessage is passed on.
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
     * Clears the SDK's temporary storage entry for QQ sharing.
     */
    public static void clearTemporary() {
        TemporaryStorage.remove("shareToQQ");
    }
}
