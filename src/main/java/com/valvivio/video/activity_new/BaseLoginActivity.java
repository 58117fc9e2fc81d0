/*
 * Abstract login screen that offers one-key login through an AliAuthLogin presenter,
 * phone-and-password login, and Weixin, Weibo and QQ login, with subclasses supplying the
 * forgot-password and register actions. initViews binds listeners, restores the saved country code
 * and phone number, and assigns settings, which initData then reads while building the agreement
 * text and creating the presenter, so initViews must run before initData. Phone and third-party
 * logins post auth parameters through ApiHelper, store the returned session id and fetch the full
 * user profile. Moving on to the home screen happens only when a RefreshEvent reaches
 * onEventMessage through EventBus, which is registered in initViews and unregistered in onDestroy.
 */
package com.valvivio.video.activity_new;

import com.valvivio.video.utils.Md5Utils;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.statusbar.util.StatusBarHelper;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.pay.callback.AuthListener;
import com.valvivio.share.tencent.TencentLogin;
import com.valvivio.weibo.WeiboLogin;
import com.valvivio.pay.weixin.WeChatLogin;
import com.valvivio.video.activity.TextActivity;
import com.valvivio.video.activity.account.aliauth.AliAuthContract;
import com.valvivio.video.activity.account.aliauth.AliAuthLogin;
import com.valvivio.video.activity.list.CountryCodeListActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.LoginEntity;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.dialog.PrivacyProtocolDialog;
import com.valvivio.video.live.solo.HeartbeatScheduler;
import com.valvivio.video.mvp.activity.BindingTelFromLoginActivity;
import com.valvivio.video.mvp.event.RefreshEvent;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AppExitHelper;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.utils.ValidateUtils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseLoginActivity extends BaseInjectActivity
        implements View.OnClickListener, AliAuthContract.AliAuthView {

    /**
     * Public and never assigned in this class, so switchLoginStyle null-checks it before showing
     * or hiding it.
     */
    public RelativeLayout optionLayout;
    /**
     * These view fields are filled by ButterKnife's binding step from the layout ids in each
     * annotation; everything from initViews onward uses them without null checks.
     */
    @BindView(R.id.et_registerPhone)
    TextView et_registerPhone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.server_choice_sp)
    Spinner server_choice_sp;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forgetPassword)
    TextView tv_forgetPassword;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.check)
    AppCompatCheckBox checkAgree;
    @BindView(R.id.iv_clearNumber)
    ImageView iv_clearNumber;
    @BindView(R.id.iv_seePassword)
    ImageView iv_seePassword;
    @BindView(R.id.tv_bottomTip)
    TextView tv_bottomTip;
    @BindView(R.id.iv_loginQQ)
    ImageView iv_loginQQ;
    @BindView(R.id.iv_loginWeibo)
    ImageView iv_loginWeiBo;
    @BindView(R.id.iv_loginWeixin)
    ImageView iv_loginWeixin;
    @BindView(R.id.rl_countryCode)
    RelativeLayout rl_countryCode;
    @BindView(R.id.tv_countryCode)
    TextView tv_countryCode;
    @BindView(R.id.select_country_tv)
    TextView select_country_tv;
    @BindView(R.id.tv_loginStyle)
    TextView loginStyle;
    @BindView(R.id.rl_phoneNumber)
    RelativeLayout rl_phoneNumber;
    @BindView(R.id.rl_password)
    RelativeLayout rl_password;
    @BindView(R.id.select_code_msg_tv)
    TextView select_code_msg_tv;
    private String lastPhone = "";
    private String lastPassword = "";
    private String lastCountryCode = "";

    /**
     * Mirrors whether the password is shown in clear text; only the iv_seePassword branch of
     * onClick flips it, together with the eye icon.
     */
    private boolean passwordVisible = false;

    /**
     * Assigned in initViews and used by initData, the login callbacks and onActivityResult, so
     * none of those may run before initViews.
     */
    private PreferenceStore settings;

    /**
     * Each third-party helper is created only when its icon is tapped, so each stays null until
     * then; onDestroy releases only the ones that exist.
     */
    private TencentLogin qqAuth;
    private WeChatLogin weixinAuth;
    private WeiboLogin weiboAuth;

    /**
     * Created in initData and released unconditionally in onDestroy, so onDestroy expects initData
     * to have run.
     */
    private AliAuthLogin presenter;

    /**
     * Changed only by switchLoginStyle; onClick reads it to decide what the login button does.
     */
    private int loginMode = 1;//1，一键登录(默认)；2：手机号登录

    @Override
    public void onClick(View v) {
        // Single click handler for every view registered at the end of initViews; unknown ids fall
        // through to the empty default.
        switch (v.getId()) {
            case R.id.btn_login:
                if (loginMode == 1) {
                    // One-key mode hands the current phone text to the presenter; progress comes
                    // back through the AliAuthView callbacks showLoading, hideLoading and
                    // onLoadingEnd.
                    presenter.requestLoginToken(et_registerPhone.getText().toString());
                } else {
                    attemptPhoneLogin();
                }
                break;
            case R.id.tv_forgetPassword:
                onForgetPasswordClick();
                break;
            case R.id.tv_register:
                onRegisterClick();
                break;
            case R.id.iv_seePassword:
                if (!passwordVisible) {//若非可见，做出可见的状态
                    iv_seePassword.setImageResource(R.drawable.login_show);
                    passwordVisible = true;
                    //显示密码
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text, e.g. after "abc" it sits at index 3.
                    et_password.setSelection(et_password.getText().toString().length());
                } else {//若可见，点击做出隐藏的状态
                    iv_seePassword.setImageResource(R.drawable.login_display);
                    passwordVisible = false;
                    //隐藏密码
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }
                // Refocuses the password field so the user can keep typing after tapping the eye
                // icon.
                et_password.requestFocus();
                break;

            case R.id.iv_clearNumber:
                // Clearing the text fires the phone watcher, which hides the clear icon again
                // because the text is now empty.
                et_registerPhone.setText("");
                et_registerPhone.requestFocus();
                break;

            case R.id.iv_loginWeixin:
                loginWithWeixin();
                break;
            case R.id.iv_loginWeibo:
                loginWithWeibo();
                break;
            case R.id.iv_loginQQ:
                loginWithQQ();
                break;
            case R.id.rl_countryCode:
            case R.id.tv_countryCode:
                // Opens the country list with request code 20; onActivityResult re-reads the
                // stored country code after it returns.
                startActivityForResult(new Intent(mActivity, CountryCodeListActivity.class), 20);
                break;
            case R.id.tv_loginStyle:
                switchLoginStyle();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        mIsCancelRequestAfterDestroy = false;
    }

    @Override
    protected void initViews() {
        // Registers for RefreshEvent delivery to onEventMessage; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        setFullscreen();
        //透明状态栏
        StatusBarHelper.setTransparent(this);
        setStatusBarColor(android.R.color.transparent);
        if (TextUtils.isEmpty("")) {
            iv_loginQQ.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("")) {
            iv_loginWeiBo.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty("YOUR_WEIXIN_APP_ID")) {
            iv_loginWeixin.setVisibility(View.GONE);
        }

        // The toggle between one-key and password login is always shown.
        loginStyle.setVisibility(View.VISIBLE);

        settings = PreferenceStore.getInstance(mActivity);
        // Any running heartbeat is stopped as soon as the login screen is built.
        HeartbeatScheduler.getInstance().stop();

        // Starts selected because the default one-key mode needs no typed input.
        btn_login.setSelected(true);
        // Falls back to "+86" when no country code has been stored.
        String countryCode = settings.getString("countryCode", "+86");
        tv_countryCode.setText(countryCode);

        // The stored value is split on underscores and the number is restored only when exactly
        // two parts result, e.g. "86_12345" gives ["86", "12345"] and "12345" is shown; this
        // matches the "code_number" form that attemptPhoneLogin builds.
        String[] lastPhoneNumber = TextFormatUtils.splitByUnderscore(settings.getString("login_phone_number", ""));
        if (lastPhoneNumber.length == 2) {
            et_registerPhone.setText(lastPhoneNumber[1]);
        }

        // Needed because the text watcher that toggles the clear icon is attached only below, so
        // the setText above did not trigger it.
        if (!TextUtils.isEmpty(et_registerPhone.getText().toString())) {
            iv_clearNumber.setVisibility(View.VISIBLE);
        }
        // The IME Next action moves focus from the phone field to the password field.
        et_registerPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_NEXT == actionId) {
                    et_password.requestFocus();
                    return true;
                }
                return false;
            }
        });
        // The IME Go action on the password field runs the phone-and-password login directly,
        // whatever the current loginMode is.
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_GO == actionId) {
                    attemptPhoneLogin();
                    return true;
                }
                return false;
            }
        });
        et_registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon while the phone field holds any text and hides it when it
                // becomes empty.
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_clearNumber.setVisibility(View.VISIBLE);
                } else {
                    iv_clearNumber.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //如果输入了中文则去掉
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s.toString();
                // The login button counts as ready only when both the phone and the password
                // fields are non-empty.
                btn_login.setSelected(!TextUtils.isEmpty(et_registerPhone.getText().toString()) && !TextUtils.isEmpty(temp));
                // Takes just the characters inserted by this change: s from start to start +
                // count.
                String tem = temp.substring(start, start + count);
                // If the inserted slice contains Chinese, every occurrence of that slice is
                // removed and the cursor goes back to start; e.g. "ab" plus a pasted "中" at start
                // 2 becomes "ab" with the cursor at 2, and that setText fires this watcher again
                // with nothing left to strip.
                if (ShareUtils.containsChinese(tem)) {
                    String temStr = temp.replace(tem, "");
                    et_password.setText(temStr);
                    et_password.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Routes every clickable control to onClick above.
        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forgetPassword.setOnClickListener(this);
        iv_seePassword.setOnClickListener(this);
        iv_clearNumber.setOnClickListener(this);
        iv_loginWeixin.setOnClickListener(this);
        iv_loginWeiBo.setOnClickListener(this);
        iv_loginQQ.setOnClickListener(this);
        loginStyle.setOnClickListener(this);
        rl_countryCode.setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // Builds the clickable service and privacy links in the bottom tip text.
        showAgreementText(tv_bottomTip);
        initUtils();

        // The presenter receives this activity as its view; hideLoading, showLoading and
        // onLoadingEnd are its hooks back into the screen.
        presenter = new AliAuthLogin(this, this);
        presenter.init();

        // The push tip appears only once; the flag is written before the dialog is shown, so it
        // stays set however the dialog is closed.
        if (!settings.getBoolean("key_have_show_push_tip", false)) {
            settings.putBoolean("key_have_show_push_tip", true);
            showPushTip();
        }

        // Six tip flags are cleared to false every time the login screen loads its data.
        settings.putBoolean("key_show_live_tip", false);
        settings.putBoolean("key_show_head_tip", false);
        settings.putBoolean("key_show_guard_tip", false);
        settings.putBoolean("key_show_focus_tip", false);
        settings.putBoolean("key_show_share_tip", false);
        settings.putBoolean("key_show_gift_tip", false);
    }

    /**
     * Shows the push tips dialog: continue opens the push settings, cancel stops JPush.
     */
    private void showPushTip() {
        final Dialog dialog = DialogUtils.showPushTipsDialog(this);
        dialog.findViewById(R.id.dialog_continue_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DialogUtils.openPushSettings(BaseLoginActivity.this);
            }
        });
        dialog.findViewById(R.id.dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JPushInterface.stopPush(BaseLoginActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the country name and code views every time the screen becomes visible.
        ShareUtils.setCountryInfo(this, select_country_tv, tv_countryCode);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Called without a null check, so this relies on initData having created the presenter.
        presenter.release();

        // Only helpers created by an earlier tap are non-null here; the QQ helper releases its
        // resources, while the Weixin and Weibo helpers log out.
        if (qqAuth != null) {
            qqAuth.releaseResources();
        }
        if (weixinAuth != null) {
            weixinAuth.logout();
        }
        if (weiboAuth != null) {
            weiboAuth.logout();
        }
        // Undoes the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 每次点击切换登录样式
     */
    @Override
    public void switchLoginStyle() {
        // From one-key (1) to password (2): the phone, password and country rows and optionLayout
        // become visible, and the button's selected state is recomputed from both fields.
        if (loginMode == 1) {
            loginMode = 2;
            loginStyle.setText(getString(R.string.one_key_login));
            tv_countryCode.setVisibility(View.VISIBLE);

            rl_phoneNumber.setVisibility(View.VISIBLE);
            rl_password.setVisibility(View.VISIBLE);
            rl_countryCode.setVisibility(View.VISIBLE);

            btn_login.setText(getString(R.string.login));

            if (optionLayout != null) {
                optionLayout.setVisibility(View.VISIBLE);
            }
            btn_login.setSelected(!TextUtils.isEmpty(et_registerPhone.getText().toString())
                    && !TextUtils.isEmpty(et_password.getText().toString()));
        } else {
            // Back to one-key: the rows turn INVISIBLE, which keeps their layout space,
            // optionLayout is removed with GONE, and the button is selected because no input is
            // needed.
            loginMode = 1;
            loginStyle.setText(getString(R.string.password_login));

            rl_phoneNumber.setVisibility(View.INVISIBLE);
            rl_countryCode.setVisibility(View.INVISIBLE);

            rl_password.setVisibility(View.INVISIBLE);
            if (optionLayout != null) {
                optionLayout.setVisibility(View.GONE);
            }
            btn_login.setText(getString(R.string.local_phone_login));
            btn_login.setSelected(true);
        }
    }

    /**
     * Clears the stored server type whenever the login data is initialised.
     */
    private void initUtils() {
        LocaleUtils.clearServerType();
    }

    /**
     * 设置协议文字的样式
     *
     * @param topHintTv 显示协议的文字控件
     */
    private void showAgreementText(TextView topHintTv) {
        // buildAgreementSpans catches its own exceptions; this outer catch only prints the stack
        // trace, so a failure leaves the tip text as the layout set it.
        try {
            buildAgreementSpans(topHintTv);
        } catch (final Exception e) {
            try {
                e.printStackTrace();
            } catch (final Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Checks run in order empty phone, invalid phone, empty password; the first failure shows a
     * toast and stops before any request is made.
     */
    private void attemptPhoneLogin() {
        String phone = et_registerPhone.getText().toString();
        String password = et_password.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.msg_phone_number_empty));
            return;
        } else if (!ValidateUtils.isValidPhone(phone)) {
            ToastUtils.showToast(this, getString(R.string.msg_phone_number_invalid));
            return;
        }


        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.msg_password_empty);
            return;
        }

        AnalyticsUtils.logEvent("login_finish");

        showLoadingDialog(R.string.loading_data, false, true);
        String countryCode = tv_countryCode.getText().toString();
        // Drops the first character of the country code and joins it to the number, e.g. "+86" and
        // "12345" give "86_12345"; this expects the code text to start with a prefix character
        // such as "+".
        loginWithPhone(new StringBuilder(countryCode.substring(1)).append("_").append(phone).toString(),
                password);
    }

    /**
     * Loads the full profile for the account name returned by login and saves it with the from
     * tag; nothing is saved when the activity is finishing or the body is null.
     */
    private void fetchUserInfo(String account, final String from) {
        ApiHelper.getUserFull(this, account, new LotusCallback<UserFullEntity>() {

            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                if (!isFinishing() && response != null) {
                    UserFullEntity entity = response.body();
                    if (entity != null) {
                        UserDisplayUtils.saveLoginUser(entity.getUser(), from);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 登录成功后进入首页并关闭加载框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(RefreshEvent event) {
        // Opens the home tab screen, closes the loading dialog and asks AppExitHelper to finish
        // its tracked activities.
        startActivity(new Intent(mActivity, HomeTabActivity.class));
        dismissLoadingDialog();
        AppExitHelper.getInstance().finishActivities();
    }

    private void loginWithPhone(String account, String password) {
        String encryptPassword;
        try {
            // When MD5 is unavailable the hash is left empty, and the password parameter is then
            // left out of the request below.
            encryptPassword = Md5Utils.md5(password);
        } catch (NoSuchAlgorithmException e) {
            // 密码加密失败，则不传密码
            encryptPassword = "";
            Logger2.error("", "getMD5 string failed !");
        }
        // Phone login sends the "86_12345"-style account both as auth.phone and as auth.token,
        // with auth type PHONE and phone auth type PASSWORD.
        Map<String, String> params = new HashMap<>();
        params.put("auth.authType", "PHONE");
        params.put("auth.phone", account);
        if (!TextUtils.isEmpty(encryptPassword)) {
            params.put("auth.password", encryptPassword);
        }
        params.put("auth.phoneAuthType", "PASSWORD");
        params.put("auth.token", account);

        ApiHelper.loginWithParams(this, params, new LotusCallback<LoginEntity>() {

            @Override
            public void onStart(Request<LoginEntity, ? extends Request> request) {
                super.onStart(request);
                // Disables the button while the request is in flight so it cannot be sent twice;
                // onLotusError and onFinish enable it again.
                btn_login.setEnabled(false);
            }

            @Override
            public void onSuccess(Response<LoginEntity> response) {
                LoginEntity entity = response.body();
                if (!isFinishing() && entity != null) {
                    // The session id is stored before the profile fetch so that the follow-up
                    // request can run inside the new session.
                    settings.setSessionId(entity.getSessionId());
                    fetchUserInfo(entity.getName(), "LoginByPhone");
                }
            }

            @Override
            public void onLotusError(int errorCode, String msg) {
                super.onLotusError(errorCode, msg);
                // When the activity is finishing, the error is not shown and the button and dialog
                // are left alone.
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showToast(mActivity, msg);
                dismissLoadingDialog();
                btn_login.setEnabled(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs at the end of the request, so the button comes back and the loading dialog
                // closes on success as well as on failure.
                btn_login.setEnabled(true);
                dismissLoadingDialog();
            }
        });
    }

    private void loginWithThirdParty(final String authType, final Bundle data) {
        // Reads the Bundle filled by the SDK helper; only openid, accesstoken and refreshtoken are
        // sent to the server.
        String nickname = data.getString("nickname");
        String avatar = data.getString("headimgurl");
        String sex = data.getString("sex");

        String openId = data.getString("openid");
        String unionId = data.getString("unionid");
        String refreshToken = data.getString("refreshtoken");
        String accessToken = data.getString("accesstoken");
        long expiresIn = data.getLong("expiresin");

        // Each shown caller passes WEIXIN, SINA or QQ, so a missing access token always ends here
        // with an auth-failed toast and no request.
        if ("WEIXIN".equals(authType) || "SINA".equals(authType) || "QQ".equals(authType)) {
            // 微信、新浪、QQ登录，判断有accesstoken否为登录成功，否则没有accesstoken的情况下认为是非正常流程返回是登录出错了
            if (TextUtils.isEmpty(accessToken)) {
                ToastUtils.showToast(mActivity, R.string.auth_fail);
                return;
            }
        }

        // A null refresh token is replaced with "" before it goes into the parameter map.
        if (refreshToken == null) {
            refreshToken = "";
        }

        LotusCallback<LoginEntity> bjsonCallback = new LotusCallback<LoginEntity>() {
            @Override
            public void onSuccess(Response<LoginEntity> response) {
                dismissLoadingDialog();
                if (response != null) {
                    LoginEntity entity = response.body();
                    if (entity != null) {
                        settings.setSessionId(entity.getSessionId());
                        // Same sequence as phone login, except that the profile is saved with the
                        // tag "LoginByAuth".
                        fetchUserInfo(entity.getName(), "LoginByAuth");
                    }
                }
            }

            @Override
            public void onErrorInfo(String httpUrl, String msg) {
                // Transport-level failures show a generic request-failed toast rather than the
                // server message.
                super.onErrorInfo(httpUrl, msg);
                dismissLoadingDialog();
                ToastUtils.showToast(mActivity, getString(R.string.request_failed));
            }

            @Override
            public void onLotusError(int errorCode, String msg) {
                super.onLotusError(errorCode, msg);
                dismissLoadingDialog();
                // Server code 19300 opens the phone-binding screen with request code 12335,
                // passing the original SDK Bundle as "data0"; any other code shows the server's
                // message.
                if (19300 == errorCode) {//该用户未绑定手机号
                    Intent intent = new Intent(BaseLoginActivity.this, BindingTelFromLoginActivity.class);
                    intent.putExtra("data0", data);
                    startActivityForResult(intent, 12335);
                } else {
                    ToastUtils.showToast(mActivity, msg);
                }
            }
        };

        // The server gets the auth type, the openid as auth.token, and the access and refresh
        // tokens.
        Map<String, String> map = new HashMap<>();
        map.put("auth.authType", authType);
        map.put("auth.token", openId);
        map.put("auth.accessToken", accessToken);
        map.put("auth.refreshToken", refreshToken);
        ApiHelper.loginWithParams(this, map, bjsonCallback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag set by loginWithWeibo is cleared before forwarding, so only the first result
        // after a Weibo login reaches the SSO handler.
        if (getIntent().getBooleanExtra("is_weibo_login", false)) {
            getIntent().putExtra("is_weibo_login", false);
            WeiboLogin.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
        // Re-reads the stored country code for every request code, so a code saved while another
        // screen was open shows up here.
        String countryCode = settings.getString("countryCode", "+86");
        tv_countryCode.setText(countryCode);
    }

    private void loginWithWeibo() {
        AnalyticsUtils.logEvent("login_weibo");
        showLoadingDialog(R.string.loading_data, false, true);
        // Marks the intent so that onActivityResult forwards the next result to the Weibo SSO
        // handler.
        getIntent().putExtra("is_weibo_login", true);
        // Unlike the Weixin and QQ helpers, this one is built with the activity rather than the
        // application instance.
        weiboAuth = new WeiboLogin(this);
        weiboAuth.login(new AuthListener() {
            @Override
            public void onSuccess(Bundle data) {
                // The SDK loading dialog closes before loginWithThirdParty runs; that method does
                // not open a new one.
                dismissLoadingDialog();
                loginWithThirdParty("SINA", data);
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                ToastUtils.showToast(mActivity, getString(R.string.msg_sns_auth_failed, getString(R.string.weibo)));
            }

            @Override
            public void onCancel() {
                // Cancelling shows a toast here, while the QQ cancel path closes the dialog
                // silently.
                ToastUtils.showToast(mActivity, R.string.Has_been_cancelled);
                dismissLoadingDialog();
            }
        });
    }

    private void loginWithWeixin() {
        AnalyticsUtils.logEvent("login_weixin");
        showLoadingDialog(R.string.loading_data, false, true);
        weixinAuth = new WeChatLogin(YZBApplication.getInstance());
        weixinAuth.login(new AuthListener() {
            @Override
            public void onSuccess(Bundle data) {
                dismissLoadingDialog();
                loginWithThirdParty("WEIXIN", data);
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                ToastUtils.showToast(mActivity, getString(R.string.msg_sns_auth_failed, getString(R.string.weixin)));
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(mActivity, R.string.Has_been_cancelled);
                dismissLoadingDialog();
            }
        });
    }

    private void loginWithQQ() {
        AnalyticsUtils.logEvent("login_qq");
        showLoadingDialog(R.string.loading_data, false, true);
        // Any exception while creating the QQ helper or starting its login closes the dialog and
        // shows the QQ error toast.
        try {
            qqAuth = new TencentLogin(YZBApplication.getInstance());
            qqAuth.login(mActivity, new AuthListener() {
                @Override
                public void onSuccess(Bundle data) {
                    dismissLoadingDialog();
                    loginWithThirdParty("QQ", data);
                }

                @Override
                public void onError() {
                    dismissLoadingDialog();
                    ToastUtils.showToast(mActivity, getString(R.string.msg_sns_auth_failed, getString(R.string.qq)));
                }

                @Override
                public void onCancel() {
                    // A QQ cancel only closes the loading dialog, without any toast.
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            dismissLoadingDialog();
            ToastUtils.showToast(mActivity, R.string.qq_login_error);
        }

    }

    /**
     * The three AliAuthView callbacks drive the same loading dialog used by the other login paths.
     */
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(R.string.loading_data, false, true);
    }

    @Override
    public void onLoadingEnd() {
        dismissLoadingDialog();
    }

    /**
     * Subclasses decide what the forgot-password and register links do; onClick only forwards to
     * them.
     */
    public abstract void onForgetPasswordClick();

    public abstract void onRegisterClick();

    /**
     * 拼接服务协议与隐私协议的文字并设置点击事件
     *
     * @param topHintTv 显示协议的文字控件
     */
    private void buildAgreementSpans(TextView topHintTv) {
        try {
            String serviceAgreement = getString(R.string.msg_login_user_agreement);
            String privatePolicy = getString(R.string.private_notice);
            String and = getString(R.string.and);
            // The text is prefix + service + and + privacy, e.g. lengths 6, 4, 1 and 4 give 15
            // characters, so the service link covers [6, 10) and the privacy link covers [11, 15).
            final String serviceAgreementForShow = getString(R.string.msg_login_agreement) + serviceAgreement + and + getString(R.string.private_notice);
            SpannableString ss = new SpannableString(serviceAgreementForShow);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.hot_subject_praise_text_color));
            // Colours the service-agreement range; its LinkSpan below also sets this colour when
            // drawn.
            ss.setSpan(foregroundColorSpan,
                    serviceAgreementForShow.length() - privatePolicy.length() - and.length() - serviceAgreement.length(),
                    serviceAgreementForShow.length() - privatePolicy.length() - and.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            /**
             * 隐私协议
             */
            ss.setSpan(new LinkSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the privacy dialog, then lets the base span run its empty click
                    // handler.
                    PrivacyProtocolDialog.showDialog(mActivity, false);
                    super.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(mActivity, R.color.hot_subject_praise_text_color));
                    ds.setUnderlineText(false);
                }
            }, serviceAgreementForShow.length() - privatePolicy.length(),
                    serviceAgreementForShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            /**
             * 用户服务协议
             */
            ss.setSpan(new LinkSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the text screen with type 0 and the user-agreement title.
                    Intent intent = new Intent(BaseLoginActivity.this, TextActivity.class);
                    intent.putExtra("extra_type", 0);
                    intent.putExtra("extra_title", getString(R.string.msg_login_user_agreement));
                    startActivity(intent);
                    super.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(mActivity, R.color.hot_subject_praise_text_color));
                    ds.setUnderlineText(false);
                }
            }, serviceAgreementForShow.length() - privatePolicy.length() - and.length() - serviceAgreement.length(),
                    serviceAgreementForShow.length() - privatePolicy.length() - and.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight hides the tap background, and LinkMovementMethod is what
            // makes the ClickableSpans receive clicks.
            topHintTv.setHighlightColor(ContextCompat.getColor(mActivity, android.R.color.transparent));
            topHintTv.setMovementMethod(LinkMovementMethod.getInstance());
            topHintTv.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ClickableSpan with an empty click handler and default drawing; the agreement links override
     * both and call super first.
     */
    public static class LinkSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
        }
    }
}
