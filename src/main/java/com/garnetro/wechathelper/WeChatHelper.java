package com.garnetro.wechathelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.garnetro.wechathelper.callback.LoginCallback;
import com.garnetro.wechathelper.callback.PayCallback;
import com.garnetro.wechathelper.callback.PayParams;
import com.garnetro.wechathelper.callback.ShareCallback;
import com.garnetro.wechathelper.enums.Scene;
import com.garnetro.wechathelper.net.response.AccessTokenInfo;
import com.garnetro.wechathelper.net.response.WeChatUserInfo;
import com.garnetro.wechathelper.utils.WeChatConfig;
import com.garnetro.wechathelper.utils.WeChatLogger;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * WeChat helper over the WeChat open SDK: login (auth code, then access token and user info),
 * share (text, image, web page, music) and pay. Results of login and share come back through
 * WXEntryActivity, pay results through WXPayEntryActivity and WeChatCallbackRegistry.
 */
public class WeChatHelper {

    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    private static WeChatHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoginCallback loginCallback;
    private ShareCallback shareCallback;

    private WeChatHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WeChatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatHelper(context);
        }
        return instance;
    }

    /** Turns the helper's debug log on or off. */
    public void setDebugMode(boolean debug) {
        WeChatLogger.setEnabled(debug);
    }

    private IWXAPI api(String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    /** Pay with the request fields in params. */
    public void pay(PayParams params, final PayCallback callback) {
        String appId = params.getAppId();
        WeChatConfig.setAppId(context, appId);
        IWXAPI api = api(appId);
        callback.onStart();
        if (!api.isWXAppInstalled()) {
            callback.onError(-1, "WeChat is not installed");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = params.getPartnerId();
        req.prepayId = params.getPrepayId();
        req.packageValue = params.getPackageValue();
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        req.sign = params.getSign();
        WeChatCallbackRegistry.setCallback(new WeChatCallbackRegistry.Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }

            @Override
            public void onError(int errCode, String errStr) {
                callback.onError(errCode, errStr);
            }
        });
        if (!api.sendReq(req)) {
            WeChatCallbackRegistry.setCallback(null);
            callback.onError(-1, "send pay request failed");
        }
    }

    /** Login: asks WeChat for an auth code; WXEntryActivity hands the answer to onResp. */
    public void login(LoginCallback callback) {
        String appId = WeChatConfig.getAppId(context);
        IWXAPI api = api(appId);
        callback.onStart();
        if (!api.isWXAppInstalled()) {
            callback.onError(-1, "WeChat is not installed");
            return;
        }
        loginCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        if (!api.sendReq(req)) {
            loginCallback = null;
            callback.onError(-1, "send auth request failed");
        }
    }

    /** Share text. */
    public void shareText(String text, Scene scene, ShareCallback callback) {
        WXTextObject object = new WXTextObject();
        object.text = text;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.description = text;
        send(msg, scene, "text", callback);
    }

    /** Share an image with a thumbnail of width x height. */
    public void shareImage(Bitmap bitmap, Scene scene, ShareCallback callback, int width, int height) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap, width, height);
        send(msg, scene, "img", callback);
    }

    /** Share music: url is the music page. */
    public void shareMusic(Bitmap bitmap, Scene scene, String title, String description, String url, ShareCallback callback, int width, int height) {
        WXMusicObject object = new WXMusicObject();
        object.musicUrl = url;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb(bitmap, width, height);
        send(msg, scene, "music", callback);
    }

    /** Share a web page. */
    public void shareWebPage(Bitmap bitmap, Scene scene, String title, String description, String url, ShareCallback callback, int width, int height) {
        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb(bitmap, width, height);
        send(msg, scene, "webpage", callback);
    }

    private static byte[] thumb(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    private void send(WXMediaMessage msg, Scene scene, String type, ShareCallback callback) {
        IWXAPI api = api(WeChatConfig.getAppId(context));
        callback.onStart();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene.getValue();
        shareCallback = callback;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            shareCallback = null;
            callback.onError(null);
        }
    }

    /** Called by WXEntryActivity with WeChat's answer to a login or share request. */
    public void onResp(BaseResp resp) {
        WeChatLogger.log("onResp type = " + resp.getType() + " errCode = " + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            LoginCallback callback = loginCallback;
            loginCallback = null;
            if (callback == null) {
                return;
            }
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    fetchUser(((SendAuth.Resp) resp).code, callback);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    callback.onDenied();
                    break;
                default:
                    callback.onError(resp.errCode, resp.errStr);
                    break;
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            ShareCallback callback = shareCallback;
            shareCallback = null;
            if (callback == null) {
                return;
            }
            SendMessageToWX.Resp r = (SendMessageToWX.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    callback.onSuccess(r);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel(r);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    callback.onDenied(r);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    callback.onSentFailed(r);
                    break;
                default:
                    callback.onError(r);
                    break;
            }
        }
    }

    /** Trades the auth code for an access token, then reads the user's profile. */
    private void fetchUser(final String code, final LoginCallback callback) {
        final String appId = WeChatConfig.getAppId(context);
        final String secret = WeChatConfig.getAppSecret(context);
        new Thread(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                Gson gson = new Gson();
                String tokenJson = client.newCall(new Request.Builder().url(TOKEN_URL + "?appid=" + appId
                        + "&secret=" + secret + "&code=" + code + "&grant_type=authorization_code").build())
                        .execute().body().string();
                final AccessTokenInfo token = gson.fromJson(tokenJson, AccessTokenInfo.class);
                if (token == null || token.getErrcode() != 0) {
                    final String msg = token == null ? null : token.getErrmsg();
                    final int err = token == null ? -1 : token.getErrcode();
                    mainHandler.post(() -> callback.onError(err, msg));
                    return;
                }
                String userJson = client.newCall(new Request.Builder().url(USER_INFO_URL + "?access_token="
                        + token.getAccess_token() + "&openid=" + token.getOpenid()).build()).execute().body().string();
                final WeChatUserInfo user = gson.fromJson(userJson, WeChatUserInfo.class);
                mainHandler.post(() -> callback.onSuccess(token, user));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onError(-1, e.getMessage()));
            }
        }).start();
    }
}
