/*
 * Shows which WeChat, QQ and Weibo accounts and which phone number are bound to the current user,
 * and lets the user bind or unbind each one. A click in onViewClick either calls unbindAccount for
 * a bound provider or starts that provider's login helper. A successful login hands its Bundle to
 * onAuthSuccess, which sends an authorize request and, if that succeeds, calls bindAccount to post
 * the bind. Both bind and unbind change four boolean flags and the current user's auth list from
 * YZBApplication, then call updateBindButton to repaint the buttons. Phone binding is done in
 * separate activities, and a new number comes back through onActivityResult under
 * requestCodeBindPhone.
 */
package com.valvivio.video.activity_new.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.valvivio.pay.callback.AuthListener;
import com.valvivio.share.tencent.TencentLogin;
import com.valvivio.weibo.WeiboLogin;
import com.valvivio.pay.weixin.WeChatLogin;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.Md5Utils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ValidateUtils;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;

import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are injected through the BindView fields, so every ID used here must exist in the layout
 * that getLayoutId returns.
 */
public class BindAccountActivity extends BaseInjectActivity {

    /**
     * Each login helper is kept in a field so that onDestroy can release or log out whichever ones
     * a click created.
     */
    private WeChatLogin weixinLoginHelper;
    private TencentLogin qqLoginHelper;
    private WeiboLogin weiboLoginHelper;
    /**
     * Set only after a Weibo login has started, so that onActivityResult can pass result codes
     * other than the phone request to the Weibo SDK.
     */
    private SsoHandler ssoHandler;

    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;

    @BindView(R.id.bind_weibo_tv)
    TextView bindWB;
    @BindView(R.id.bind_weixin_tv)
    TextView bindWX;
    @BindView(R.id.bind_qq_tv)
    TextView bindQQ;
    @BindView(R.id.bind_phone_number_tv)
    TextView phoneBind;
    @BindView(R.id.bind_phone_tv)
    TextView bindPhone;
    @BindView(R.id.rl_view_qq)
    View mViewQQ;
    @BindView(R.id.rl_view_weibo)
    View mViewWeibo;
    @BindView(R.id.rl_view_wechat)
    View mViewWechat;
    @BindView(R.id.view_line_qq)
    View mViewQQLine;
    @BindView(R.id.view_line_wechat)
    View mViewWechatLine;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.tvBind)
    View tvBind;

    /**
     * Read once in initViews; onStart uses it to rebuild the button state.
     */
    private User user;
    /**
     * Set to true from the auth list in updateBindState and updateBindButton. The three provider
     * flags are cleared only by a successful unbind, and phoneBound is only ever set to true.
     */
    private boolean weixinBound;
    private boolean qqBound;
    private boolean weiboBound;
    private boolean phoneBound;
    /**
     * The last number taken from a phone auth token; it is passed to VerifyPhoneActivity when the
     * user changes a bound number.
     */
    private String phoneNumber;
    /**
     * Request code 0x110 (272) marks the result from BindNewPhoneActivity; any other code is sent
     * on to the Weibo handler.
     */
    private static int requestCodeBindPhone = 0x110;
    /**
     * When true, a successful WeChat bind closes this screen.
     */
    private boolean isBindWeixinCash;

    /**
     * Runs on the main thread and ignores messages that arrive once the activity is finishing or
     * that are null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        if (isFinishing() || message == null) {
            return;
        }
        message.getWhat();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        // Without this registration, onEventBusMessage would receive nothing.
        registerEventBus();
        user = YZBApplication.getCurrentUser();
        isBindWeixinCash = getIntent().getBooleanExtra("extra_key_is_bind_weixin_cash", false);//是否为微信提现源

        commonTitle.setText(R.string.bind_account);
        // A provider's row is hidden when the string checked for it is empty; the WeChat row
        // follows the same rule with its own string.
        if (TextUtils.isEmpty("")) {
            mViewQQ.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("")) {
            mViewWeibo.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("YOUR_WEIXIN_APP_ID")) {
            mViewWechat.setVisibility(View.GONE);
        }
        tvBind.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the button state each time the screen becomes visible, for example on return
        // from VerifyPhoneActivity.
        updateBindState(user);
    }

    /**
     * Works in two passes. The first pass sets every bound flag from the auth list. The second
     * pass calls updateBindButton for each entry, because whether a provider's button is shown
     * depends on the other flags, so all flags must be known first. For example, with an auth list
     * of [weixin] only, the other flags stay false and the WeChat button is hidden, so the only
     * bound account offers no unbind button. A null user changes nothing.
     */
    private void updateBindState(User user) {
        if (user != null) {
            List<User.AuthEntity> authEntities = user.getAuth();
            for (User.AuthEntity authEntity : authEntities) {
                Log.e("bind", "bind=" + authEntity.getType());
                // Auth types other than these four are skipped.
                switch (authEntity.getType()) {

                    case "weixin":
                        weixinBound = true;
                        break;

                    case "sina":
                        weiboBound = true;
                        break;

                    case "qq":
                        qqBound = true;
                        break;

                    case "phone":
                        if (!TextUtils.isEmpty(authEntity.getToken())) {
                            // If splitting the token gives more than one piece, the second piece
                            // is used as the number; otherwise the whole token is used. For
                            // example, "prefix_number" yields "number".
                            String[] mobile = TextFormatUtils.splitByUnderscore(authEntity.getToken());
                            phoneNumber = mobile.length > 1 ? mobile[1] : authEntity.getToken();
                            if (ValidateUtils.isValidPhone(phoneNumber)) {
                                // A valid number shows the bound label, then ApiUrls.PHONE_PREFIX,
                                // then the number; an empty or invalid token leaves the button
                                // inviting a bind.
                                phoneBind.setText(getResources().getString(R.string.bound)
                                        + " " + ApiUrls.PHONE_PREFIX + phoneNumber);
                                bindPhone.setText(getResources().getString(R.string.change_phone));
                                phoneBound = true;
                            } else {
                                bindPhone.setText(getResources().getString(R.string.binding));
                            }
                        } else {
                            bindPhone.setText(getResources().getString(R.string.binding));
                        }
                        break;
                }
            }
            for (User.AuthEntity entity : authEntities) {
                updateBindButton(entity.getType(), entity.getToken());
            }
        }

    }

    //绑定/解绑后更新按钮状态
    private void updateBindButton(String authType, String token) {
        switch (authType) {

            case "weixin":
                weixinBound = true;
                if (!phoneBound && !weiboBound && !qqBound) {
                    bindWX.setVisibility(View.GONE);
                } else {
                    bindWX.setVisibility(View.VISIBLE);
                    bindWX.setText(R.string.unbind);
                    bindWX.setBackgroundResource(R.drawable.shape_btn_gray_round_15);
                    bindWX.setTextColor(getResources().getColor(R.color.color_9));
                }
                break;

            case "sina":
                weiboBound = true;
                if (!phoneBound && !qqBound && !weixinBound) {
                    bindWB.setVisibility(View.GONE);
                } else {
                    bindWB.setVisibility(View.VISIBLE);
                    bindWB.setText(R.string.unbind);
                    bindWB.setBackgroundResource(R.drawable.shape_btn_gray_round_15);
                    bindWB.setTextColor(getResources().getColor(R.color.color_9));
                }
                break;

            case "qq":
                qqBound = true;
                if (!phoneBound && !weixinBound && !weiboBound) {
                    bindQQ.setVisibility(View.GONE);
                } else {
                    bindQQ.setVisibility(View.VISIBLE);
                    bindQQ.setText(R.string.unbind);
                    bindQQ.setBackgroundResource(R.drawable.shape_btn_gray_round_15);
                    bindQQ.setTextColor(getResources().getColor(R.color.color_9));
                }
                break;

            // Parses the token the same way as updateBindState; an invalid token changes only the
            // button text and leaves phoneBound as it was.
            case "phone":
                if (!TextUtils.isEmpty(token)) {
                    String[] mobile = TextFormatUtils.splitByUnderscore(token);
                    phoneNumber = mobile.length > 1 ? mobile[1] : token;
                    if (ValidateUtils.isValidPhone(phoneNumber)) {
                        phoneBind.setText(getResources().getString(R.string.bound)
                                + " " + ApiUrls.PHONE_PREFIX + phoneNumber);
                        bindPhone.setText(getResources().getString(R.string.change_phone));
                        phoneBound = true;
                    } else {
                        bindPhone.setText(getResources().getString(R.string.binding));
                    }
                } else {
                    bindPhone.setText(getResources().getString(R.string.binding));
                }

                break;
        }
    }


    /**
     * Posts a bind request built from the provider's credentials. expires_in is sent only when
     * expires is positive. The password field holds Md5Utils.md5 of smsCode; if the digest throws,
     * the field is left out and the request is still sent.
     */
    private void bindAccount(String type, String openid, String unionid,
                             String refreshToken, String accesstoken, long expires, String smsCode) {
        HttpParams params = new HttpParams();
        params.put("type", type, new boolean[0]);
        params.put("token", openid, new boolean[0]);
        params.put("unionid", unionid, new boolean[0]);
        params.put("access_token", accesstoken, new boolean[0]);
        params.put("refresh_token", refreshToken, new boolean[0]);
        if (expires > 0) {
            params.put("expires_in", "" + expires, new boolean[0]);
        }
        try {
            params.put("password", Md5Utils.md5(smsCode), new boolean[0]);
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("BindAccountActivity", "getMD5 string failed !", e);
        }
        // The request is tagged with this activity, so OkGo can find it by that tag.
        PostRequest request = (PostRequest) OkGo.post(ApiUrls.BIND_ACCOUNT).tag(this);
        request.params(params).execute(new JsonCallback<BaseEntity>() {
 
            @Override
            public void onStart(Request<BaseEntity, ? extends Request> request) {
                super.onStart(request);
                // The dialog opened here is closed in onFinish, which is skipped once the activity
                // is finishing.
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<BaseEntity> response) {
                BaseEntity data = response.body();
                // A null body or a finishing activity leaves the local state unchanged.
                if (data == null || isFinishing()) {
                    return;
                }
                // The new entry is added to the current user's auth list, so later updates and
                // unbinds see it without reloading the user. It is appended even if an entry of
                // the same type already exists.
                User.AuthEntity authEntity = new User.AuthEntity();
                // The expiry time is the current time in milliseconds plus expires, formatted by
                // DateUtil.formatDateTime.
                authEntity.setExpire_time(DateUtil.formatDateTime(System.currentTimeMillis() + expires));
                authEntity.setToken(openid);
                authEntity.setLogin(0);
                authEntity.setType(type);
                YZBApplication.getCurrentUser().getAuth().add(authEntity);
                if ("phone".equals(type)) {
                    // A bound phone number is saved under "login_phone_number".
                    PreferenceStore.getInstance(getApplicationContext())
                            .putString("login_phone_number", openid);
                }
                ToastUtils.showToast(getApplicationContext(), R.string.msg_account_bind_success);
                //更改绑定状态
                updateBindButton(type, "");
                // When the screen was opened for a WeChat cash-out, a successful WeChat bind
                // finishes it.
                if ("weixin".equals(type) && isBindWeixinCash) {
                    finish();
                }
            }

            @Override
            public void onError(Response<BaseEntity> response) {
                super.onError(response);
                if (isFinishing()) {
                    return;
                }

            }

            @Override
            public void onErrorInfo(String errorEvent, String errorMsg) {
                super.onErrorInfo(errorEvent, errorMsg);
                if (isFinishing()) {
                    return;
                }
                // An auth-merge conflict shows a local message; any other error shows the message
                // sent by the server.
                if ("E_AUTH_MERGE_CONFLICTS".equals(errorEvent)) {
                    Toast.makeText(getApplicationContext(), R.string.msg_error_auth_conflicts, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    dismissLoadingDialog();
                }
            }
        });
    }
    /**
     * Sends the provider type as a GET request. On success, that provider's button goes back to
     * the red "binding" style and its flag is cleared. The first matching entry is then removed
     * from the current user's auth list, and updateBindButton runs again for the remaining
     * entries. For example, with WeChat and QQ bound, unbinding QQ leaves [weixin]; with no other
     * flag set, the WeChat button is then hidden.
     */
    private void unbindAccount(final String authType) {
        HttpParams params = new HttpParams();
        params.put("type", authType, new boolean[0]);
        GetRequest request = (GetRequest) OkGo.get(ApiUrls.UNBIND_ACCOUNT).tag(this);
        request.params(params).execute(new JsonCallback<BaseEntity>() {
            @Override
            public void onStart(Request<BaseEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<BaseEntity> response) {
                BaseEntity data = response.body();
                if (data == null || isFinishing()) {
                    return;
                }
                ToastUtils.showToast(getApplicationContext(), R.string.msg_unbind_success);
                // Only the three providers are handled here; any other type changes no button.
                switch (authType) {
                    case "sina":
                        bindWB.setText(R.string.binding);
                        bindWB.setBackgroundResource(R.drawable.shape_btn_red_round_15);
                        weiboBound = false;
                        bindWB.setTextColor(getResources().getColor(R.color.red1));
                        break;

                    case "qq":
                        bindQQ.setText(R.string.binding);
                        bindQQ.setBackgroundResource(R.drawable.shape_btn_red_round_15);
                        qqBound = false;
                        bindQQ.setTextColor(getResources().getColor(R.color.red1));
                        break;

                    case "weixin":
                        bindWX.setText(R.string.binding);
                        bindWX.setBackgroundResource(R.drawable.shape_btn_red_round_15);
                        weixinBound = false;
                        bindWX.setTextColor(getResources().getColor(R.color.red1));
                        break;
                }
                List<User.AuthEntity> entitys = YZBApplication.getCurrentUser().getAuth();
                // The loop stops right after the removal, so only one entry is removed and the
                // shrinking list is never indexed past its end.
                for (int i = 0, size = entitys.size(); i < size; ++i) {
                    String type = authType;
                    if (type.equals(entitys.get(i).getType())) {
                        entitys.remove(entitys.get(i));
                        break;
                    }
                }
                // The remaining entries are repainted because a button's visibility depends on
                // which other accounts are still bound.
                for (User.AuthEntity entity : entitys) {
                    updateBindButton(entity.getType(), entity.getToken());
                }
            }

            @Override
            public void onError(Response<BaseEntity> response) {
                super.onError(response);
            }

            @Override
            public void onErrorInfo(String errorEvent, String errorMsg) {
                super.onErrorInfo(errorEvent, errorMsg);
                if (isFinishing()) {
                    return;
                }
                // Every unbind error shows the server's message, whatever the error event is.
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Reads openid, refreshtoken, accesstoken and expiresin from the provider's Bundle; unionid is
     * read only when bindType is "weixin", and is "" otherwise. Bundle.getLong returns 0 for a
     * missing key, so expires_in is then left out. The authorize request is sent first, and only
     * its success calls bindAccount with the same values and an empty smsCode. Every click handler
     * passes the same value for authType and bindType.
     */
    private void onAuthSuccess(final String authType, Bundle values, String bindType) {
        final String openid = values.getString("openid");
        final String unionId = bindType.equals("weixin") ? values.getString("unionid") : "";

        final String refreshToken = values.getString("refreshtoken");
        final String accessToken = values.getString("accesstoken");
        final long expires = values.getLong("expiresin");
        HttpParams params = new HttpParams();
        params.put("type", authType, new boolean[0]);
        params.put("token", openid, new boolean[0]);
        params.put("unionid", unionId, new boolean[0]);
        params.put("access_token", accessToken, new boolean[0]);
        params.put("refresh_token", refreshToken, new boolean[0]);
        if (expires > 0) {
            params.put("expires_in", "" + expires, new boolean[0]);
        }
        GetRequest request = (GetRequest) OkGo.get(ApiUrls.AUTHORIZE).tag(this);
        request.params(params).execute(new JsonCallback<BaseEntity>() {
            @Override
            public void onStart(Request<BaseEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<BaseEntity> response) {
                BaseEntity data = response.body();
                if (data == null || isFinishing()) {
                    return;
                }
                bindAccount(authType, openid, unionId, refreshToken, accessToken, expires, "");
            }

            @Override
            public void onError(Response<BaseEntity> response) {
                super.onError(response);
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onErrorInfo(String errorEvent, String errorMsg) {
                super.onErrorInfo(errorEvent, errorMsg);
                if (isFinishing()) {
                    return;
                }
                if ("E_AUTH_MERGE_CONFLICTS".equals(errorEvent)) {
                    Toast.makeText(getApplicationContext(), R.string.msg_error_auth_conflicts, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing()) {
                    dismissLoadingDialog();
                }
            }
        });


    }

    /**
     * A RESULT_OK from BindNewPhoneActivity saves "extra_user_phone" and passes it to
     * updateBindButton, which checks the number before marking the phone as bound. Any other
     * request code goes to the Weibo handler, but only if a Weibo login has started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeBindPhone) {
            if (resultCode == RESULT_OK) {
                String phoneNumber = data.getStringExtra("extra_user_phone");
                PreferenceStore.getInstance(getApplicationContext()).putString("login_phone_number", phoneNumber);
                updateBindButton("phone", phoneNumber);
            }
        } else {
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Each provider button unbinds when its flag is set. Otherwise it opens the loading dialog and
     * starts that provider's login. The listener closes the dialog on error or cancel, and on
     * success passes the Bundle to onAuthSuccess.
     */
    @Override
    @OnClick({R.id.bind_weibo_tv, R.id.bind_weixin_tv, R.id.bind_qq_tv, R.id.bind_phone_tv, R.id.iv_common_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bind_qq_tv:
                AnalyticsUtils.logEvent("mine_bind_account_bind_qq_button");
                Logger2.debug("BindAccountActivity", qqBound + "解绑");
                if (qqBound) {
                    unbindAccount("qq");
                    return;
                }

                showLoadingDialog(R.string.loading_data, false, true);
                // The QQ helper is built with the application instance, while login gets the
                // current activity.
                qqLoginHelper = new TencentLogin(YZBApplication.getInstance());
                qqLoginHelper.login(mActivity, new AuthListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        Logger2.debug("BindAccountActivity", "Login by QQ complete");
                        onAuthSuccess("qq", bundle, "qq");
                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.msg_sns_auth_failed, getString(R.string.qq)));
                    }

                    @Override
                    public void onCancel() {
                        dismissLoadingDialog();
                    }
                });
                break;


            case R.id.bind_phone_tv:
                // A bound number opens VerifyPhoneActivity without waiting for a result, and
                // onStart refreshes the state on return. An unbound phone opens
                // BindNewPhoneActivity for a result under requestCodeBindPhone.
                if (phoneBound) {


                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), VerifyPhoneActivity.class);
                    intent.putExtra("extra_phone_number", phoneNumber);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(getApplicationContext(), BindNewPhoneActivity.class), requestCodeBindPhone);
                }
                break;

            case R.id.bind_weixin_tv:
                AnalyticsUtils.logEvent("mine_bind_account_bind_weixin_button");
                if (weixinBound) {
                    unbindAccount("weixin");
                    return;
                }

                showLoadingDialog(R.string.loading_data, false, true);
                weixinLoginHelper = new WeChatLogin(YZBApplication.getInstance());
                weixinLoginHelper.login(new AuthListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        Logger2.debug("BindAccountActivity", "Login by weixin complete");
                        onAuthSuccess("weixin", bundle, "weixin");
                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.msg_sns_auth_failed, getString(R.string.weixin)));
                    }

                    @Override
                    public void onCancel() {
                        dismissLoadingDialog();
                    }
                });
                break;

            case R.id.bind_weibo_tv:
                AnalyticsUtils.logEvent("mine_bind_account_bind_weibo_button");
                if (weiboBound) {
                    unbindAccount("sina");
                    return;
                }

                showLoadingDialog(R.string.loading_data, false, true);

                // The Weibo helper needs this activity, and its SSO handler is read only after
                // login starts, so it is ready when onActivityResult forwards the result.
                weiboLoginHelper = new WeiboLogin(this);
                weiboLoginHelper.login(new AuthListener() {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        Logger2.debug("BindAccountActivity", "Login by WeiBo complete");
                        onAuthSuccess("sina", bundle, "sina");
                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.msg_sns_auth_failed, getString(R.string.weibo)));
                    }

                    @Override
                    public void onCancel() {
                        dismissLoadingDialog();
                    }
                });
                ssoHandler = WeiboLogin.getSsoHandler();
                break;

            case R.id.iv_common_back:
                finish();
                break;

        }
    }


    /**
     * Releases the QQ helper and logs out the WeChat and Weibo helpers, but only those a click
     * created; each field is then set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qqLoginHelper != null) {
            qqLoginHelper.releaseResources();
            qqLoginHelper = null;
        }

        if (weixinLoginHelper != null) {
            weixinLoginHelper.logout();
            weixinLoginHelper = null;
        }

        if (weiboLoginHelper != null) {
            weiboLoginHelper.logout();
            weiboLoginHelper = null;
        }
    }

}
