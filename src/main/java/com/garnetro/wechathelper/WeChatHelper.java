package com.garnetro.wechathelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.garnetro.wechathelper.a.a;
import com.garnetro.wechathelper.a.b;
import com.garnetro.wechathelper.a.c;
import com.garnetro.wechathelper.a.d;
import com.garnetro.wechathelper.enums.Scene;
import com.garnetro.wechathelper.net.response.AccessTokenInfo;
import com.garnetro.wechathelper.net.response.WeChatUserInfo;
import com.garnetro.wechathelper.utils.Logger2;
import com.garnetro.wechathelper.utils.WeChatConfig;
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
public class b_2 {

    private static final String TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    private static b_2 instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private b loginCallback;
    private d shareCallback;

    private b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2(context);
        }
        return instance;
    }

    /** Turns the helper's debug log on or off. */
    public void a(boolean debug) {
        Logger2.setEnabled(debug);
    }

    private IWXAPI api(String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    /** Pay with the request fields in params. */
    public void a(a params, final c callback) {
        String appId = params.a();
        WeChatConfig.setAppId(context, appId);
        IWXAPI api = api(appId);
        callback.a();
        if (!api.isWXAppInstalled()) {
            callback.a(-1, "WeChat is not installed");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = params.b();
        req.prepayId = params.c();
        req.packageValue = params.d();
        req.nonceStr = params.e();
        req.timeStamp = params.f();
        req.sign = params.g();
        WeChatCallbackRegistry.setCallback(new WeChatCallbackRegistry.Callback() {
            @Override
            public void onSuccess() {
                callback.b();
            }

            @Override
            public void onCancel() {
                callback.c();
            }

            @Override
            public void onDenied() {
                callback.d();
            }

            @Override
            public void onError(int errCode, String errStr) {
                callback.a(errCode, errStr);
            }
        });
        if (!api.sendReq(req)) {
            WeChatCallbackRegistry.setCallback(null);
            callback.a(-1, "send pay request failed");
        }
    }

    /** Login: asks WeChat for an auth code; WXEntryActivity hands the answer to onResp. */
    public void a(b callback) {
        String appId = WeChatConfig.getAppId(context);
        IWXAPI api = api(appId);
        callback.a();
        if (!api.isWXAppInstalled()) {
            callback.a(-1, "WeChat is not installed");
            return;
        }
        loginCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        if (!api.sendReq(req)) {
            loginCallback = null;
            callback.a(-1, "send auth request failed");
        }
    }

    /** Share text. */
    public void a(String text, Scene scene, d callback) {
        WXTextObject object = new WXTextObject();
        object.text = text;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.description = text;
        send(msg, scene, "text", callback);
    }

    /** Share an image with a thumbnail of width x height. */
    public void a(Bitmap bitmap, Scene scene, d callback, int width, int height) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap, width, height);
        send(msg, scene, "img", callback);
    }

    /** Share music: url is the music page. */
    public void a(Bitmap bitmap, Scene scene, String title, String description, String url, d callback, int width, int height) {
        WXMusicObject object = new WXMusicObject();
        object.musicUrl = url;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb(bitmap, width, height);
        send(msg, scene, "music", callback);
    }

    /** Share a web page. */
    public void b(Bitmap bitmap, Scene scene, String title, String description, String url, d callback, int width, int height) {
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

    private void send(WXMediaMessage msg, Scene scene, String type, d callback) {
        IWXAPI api = api(WeChatConfig.getAppId(context));
        callback.a();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene.getValue();
        shareCallback = callback;
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            shareCallback = null;
            callback.e(null);
        }
    }

    /** Called by WXEntryActivity with WeChat's answer to a login or share request. */
    public void onResp(BaseResp resp) {
        Logger2.log("onResp type = " + resp.getType() + " errCode = " + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            b callback = loginCallback;
            loginCallback = null;
            if (callback == null) {
                return;
            }
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    fetchUser(((SendAuth.Resp) resp).code, callback);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.b();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    callback.c();
                    break;
                default:
                    callback.a(resp.errCode, resp.errStr);
                    break;
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            d callback = shareCallback;
            shareCallback = null;
            if (callback == null) {
                return;
            }
            SendMessageToWX.Resp r = (SendMessageToWX.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    callback.a(r);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.b(r);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    callback.c(r);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    callback.d(r);
                    break;
                default:
                    callback.e(r);
                    break;
            }
        }
    }

    /** Trades the auth code for an access token, then reads the user's profile. */
    private void fetchUser(final String code, final b callback) {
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
                    mainHandler.post(() -> callback.a(err, msg));
                    return;
                }
                String userJson = client.newCall(new Request.Builder().url(USER_INFO_URL + "?access_token="
                        + token.getAccess_token() + "&openid=" + token.getOpenid()).build()).execute().body().string();
                final WeChatUserInfo user = gson.fromJson(userJson, WeChatUserInfo.class);
                mainHandler.post(() -> callback.a(token, user));
            } catch (Exception e) {
                mainHandler.post(() -> callback.a(-1, e.getMessage()));
            }
        }).start();
    }
}
