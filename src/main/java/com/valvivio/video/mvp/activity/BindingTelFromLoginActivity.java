/*
 * Lets a user who has just signed in through a third-party account attach a phone number, or skip
 * that step. On the first onStart the Bundle from the "data0" extra is sent to the login API once.
 * The session id and LoginEntity from that call are what the skip path and the final bind step
 * need in order to fetch and save the full user. The phone path runs in order: request an SMS code
 * (smsId, phoneNumber, fullPhoneNumber), verify it (verifyCodeMap), run a bind check, bind, then
 * load the user. Request callbacks check isFinishing before touching views or state.
 */
package com.valvivio.video.mvp.activity;

import com.valvivio.video.utils.Md5Utils;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity.list.CountryCodeListActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.LoginEntity;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.phone.VerifyCodeEntity;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.mvp.util.CountDownHelper;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.utils.NetworkUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingTelFromLoginActivity extends BaseInjectActivity {
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.tv_common_title)
    TextView commonTitle;
    @BindView(R.id.phoneedt)
    AppCompatEditText phoneTv;
    @BindView(R.id.new_time_btn)
    TimeButton verifyBtn;
    @BindView(R.id.btinfo)
    View btinfo;
    @BindView(R.id.country_code)
    AppCompatTextView countryCodeTv;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.verification_et)
    EditText verifyCode;
    @BindView(R.id.clear_phone_number)
    AppCompatImageView clear_phone_number;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;

    /**
     * Holds the store instance bound to mActivity. The login callback writes the session id
     * through it.
     */
    private PreferenceStore sessionManager;
    /**
     * The id returned by the send-code request. It stays 0 until a send succeeds, and
     * checkVerifyCode refuses to verify while it is 0.
     */
    private int smsId;
    /**
     * Trimmed phone field text captured when the send-code button is clicked. It is not the live
     * field value, so edits made after sending are not reflected here.
     */
    private String phoneNumber;
    /**
     * Maps a phone string to the code the server accepted for it. It is filled after a successful
     * verify and read by verifyAndBind. It is cleared and set to null in onDestroy.
     */
    private ArrayMap<String, String> verifyCodeMap;
    /**
     * Raw code text from the last confirm click. It is stored into verifyCodeMap when verification
     * succeeds.
     */
    private String inputVerifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindingtel;
    }

    @Override
    protected void initData() {
    }

    /**
     * Subscribed on the main thread after registerEventBus in initViews. No message types are
     * handled, so every message falls to the empty default branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        if (isFinishing()) {
            return;
        }
        if (message == null) {
            return;
        }
        switch (message.getWhat()) {
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // Also turns off the set-password detection flag in preferences before the screen is used.
        setStatusHeight(vStatusSpace);
        registerEventBus();
        commonTitle.setText("请绑定手机号");
        PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_show_set_password_detection", false);
        tv_report.setText("跳过");
        tv_report.setVisibility(View.VISIBLE);
        sessionManager = PreferenceStore.getInstance(mActivity);
        // Created here rather than at declaration, so it exists before any verify callback can
        // write to it.
        verifyCodeMap = new ArrayMap<>();

        // Read before onStart, which passes it to handleAuthData.
        authData = getIntent().getParcelableExtra("data0");
        // One watcher is shared by both fields, so an edit to either one re-evaluates the confirm
        // button and the clear icon.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when both the code field and the phone field are
                // non-empty after trimming. For example, the phone "  " with the code "1234" keeps
                // it disabled.
                if (isInputValid()) {
                    confirmBtn.setEnabled(true);
                } else {
                    confirmBtn.setEnabled(false);
                }

                //清除按钮的显示
                if (phoneTv.getText() == null) return;
                // Only the phone field decides the clear icon, even when the edit happened in the
                // code field.
                String phoneNumber = phoneTv.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 0) {
                    clear_phone_number.setVisibility(View.VISIBLE);
                } else {
                    clear_phone_number.setVisibility(View.GONE);
                }
            }
        };

        verifyCode.addTextChangedListener(textWatcher);
        phoneTv.addTextChangedListener(textWatcher);

        // Method references keep these three handlers out of the @OnClick switch.
        clear_phone_number.setOnClickListener(this::clearInput);
        countryCodeTv.setOnClickListener(this::openCountryCodeList);
        tv_report.setOnClickListener(this::onSkipClick);
    }

    /**
     * Clearing both fields fires the shared watcher, which disables confirm and hides the clear
     * icon.
     */
    private void clearInput(View view) {
        phoneTv.setText("");
        verifyCode.setText("");
    }

    /**
     * The request code 100 must match the check in onActivityResult.
     */
    private void openCountryCodeList(View view) {
        Intent intent = new Intent(this, CountryCodeListActivity.class);
        startActivityForResult(intent, 100);
    }


    Bundle authData;

    /**
     * Skipping does not touch the phone flow. It only fetches and saves the user, which needs the
     * login from handleAuthData to have succeeded first.
     */
    private void onSkipClick(View view) {
        loadUserInfo();
    }

    /**
     * onStart runs again whenever the screen returns to the front, for example after the country
     * code list. The authHandled flag limits the login to the first pass.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!authHandled)
            handleAuthData(authData);
    }

    /**
     * Both fields are trimmed, so whitespace-only input counts as empty.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(verifyCode.getText().toString().trim()) && !TextUtils.isEmpty(phoneTv.getText().toString().trim());
    }

    /**
     * Drives the short display of btinfo. It is stopped in onDestroy.
     */
    CountDownHelper countDownHelper = new CountDownHelper();

    private void sendVerifyCode() {

        // Drops the first character of the country code text and joins the rest to the number with
        // "_". For example, "+86" with "13812345678" gives "86_13812345678".
        String countryCode = countryCodeTv.getText().toString();
        String phoneNumFixed = countryCode.substring(1) + "_" + phoneNumber;
        // Stored so the bind check and the bind request can send the same phone token later.
        fullPhoneNumber = phoneNumFixed;
        HttpParams params = new HttpParams();
        // The random value is sent with the request and also mixed into the MD5 sign together with
        // the key string and the phone token. A new value is drawn for each request.
        double random = Math.random();
        String sign = null;
        try {
            // If MD5 is unavailable the stack trace is printed, and sign stays null but is still
            // added to the params.
            sign = Md5Utils.md5("YOUR_APP_SIGN_KEY" + random + phoneNumFixed);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        params.put("phone", phoneNumFixed);
        params.put("appkey", "YOUR_APP_KEY");
        params.put("random", random + "");
        params.put("sign", sign);
        // The tag(this) call ties the request to this activity.
        params.put("type", "2");
        GetRequest<SendCodeEntity> sendCodeRequest = OkGo.<SendCodeEntity>get(ApiUrls.SEND_SMS_CODE).tag(this).params(params);
        // Every terminal callback ends by dismissing the loading dialog, so the dialog from
        // onStart does not stay on screen.
        sendCodeRequest.execute(false, new JsonCallback<SendCodeEntity>() {
            @Override
            public void onStart(Request<SendCodeEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.submit_data, false, true);
            }

            @Override
            public void onSuccess(Response<SendCodeEntity> response) {
                SendCodeEntity sendCodeEntity = response.body();
                if (sendCodeEntity == null || isFinishing()) {
                    return;
                }
                // Saved before the registered check, so a later verify can run on either branch.
                smsId = sendCodeEntity.getSms_id();
                //1 代表这个手机号已注册
                if (1 == sendCodeEntity.getRegistered()) {
                    // For a registered number no timer starts and no toast is shown. Only btinfo
                    // is flashed through startCountDown.
                    startCountDown();
                } else {
                    // The number is masked by keeping the first 3 characters and everything from
                    // index 7, e.g. "13812345678" shows as "138****5678". Numbers shorter than 7
                    // characters are shown unmasked.
                    String maskedNumber = phoneNumber.length() >= 7 ? phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7) : phoneNumber;
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.verify_code_send) + maskedNumber);
                    verifyBtn.startTimer();
                }
            }

            @Override
            public void onLotusError(int lotusCode, String lotusMsg) {
                super.onLotusError(lotusCode, lotusMsg);
                // A lotus code of 19305 is treated the same way as registered == 1: btinfo is
                // shown.
                if (19305 == lotusCode) {
                    //手机号已存在
                    startCountDown();
                }
            }

            @Override
            public void onError(Response<SendCodeEntity> response) {
                super.onError(response);
                // The send button's timer is reset to its initial label so the user can request
                // again.
                if (!isFinishing()) {
                    verifyBtn.stopTimer();
                    verifyBtn.setText(R.string.get_verification);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onErrorInfo(String code, String msg) {
                super.onErrorInfo(code, msg);
                if (!isFinishing()) {
                    // When a message is present it is URL-decoded as UTF-8 and shown, and the code
                    // is not examined at all. The code switch runs only when the message is empty.
                    if (!TextUtils.isEmpty(msg)) {
                        try {
                            Toast.makeText(getApplicationContext(), URLDecoder.decode(msg, "UTF-8"), Toast.LENGTH_SHORT).show();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if ("E_USER_EXISTS".equals(code)) {
                            //手机号已存在
                            startCountDown();
                        } else if (code.equals("E_SMS_INTERVAL")) {
                            Toast.makeText(getApplicationContext(), R.string.msg_get_sms_duration_too_short, Toast.LENGTH_SHORT).show();
                        } else if (code.equals("E_SMS_SERVICE")) {
                            Toast.makeText(getApplicationContext(), R.string.msg_server_exception_retry, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Each tick makes btinfo visible and the finish hides it again. INVISIBLE keeps its layout
     * space so the form does not shift.
     */
    private void startCountDown() {
        countDownHelper.start2(2000, 1000, new CountDownHelper.CountDownListener() {
            @Override
            public void onTick2(long millisUntilFinished, long step, long countdownTime) {
                btinfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish2() {
                btinfo.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Guards run in order: network, null text, empty code, code shorter than 4 characters, and no
     * smsId yet. Each failing guard shows a toast (except the null-text check) and sends nothing.
     * For example, "123" stops at the length check.
     */
    private void checkVerifyCode() {
        if (!NetworkUtils.checkNetwork(this, true)) {
            return;
        }

        if (verifyCode.getText() == null) {
            return;
        }

        inputVerifyCode = verifyCode.getText().toString();
        // Captured now and used as the verifyCodeMap key. verifyAndBind looks the entry up by
        // phoneNumber from send time, so changing the phone field between sending and confirming
        // makes the lookup miss.
        String phone = phoneTv.getText().toString().trim();
        if (TextUtils.isEmpty(inputVerifyCode)) {
            ToastUtils.showToast(this, R.string.msg_verify_code_empty);
            return;
        }

        if (!TextUtils.isEmpty(inputVerifyCode) && inputVerifyCode.length() < 4) {
            ToastUtils.showToast(this, R.string.msg_verify_code_invalid);
            return;
        }

        if (smsId == 0) {
            ToastUtils.showToast(this, R.string.msg_verify_failed);
            return;
        }

        HttpParams params = new HttpParams();
        params.put("sms_id", smsId);
        params.put("sms_code", inputVerifyCode);
        // The sms_id links this code to the earlier send request.
        params.put("authtype", "phone");
        GetRequest<VerifyCodeEntity> verifyRequest = OkGo.<VerifyCodeEntity>get(ApiUrls.VERIFY_SMS_CODE).tag(this).params(params);
        verifyRequest.execute(new JsonCallback<VerifyCodeEntity>() {
            @Override
            public void onStart(Request<VerifyCodeEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<VerifyCodeEntity> response) {
                VerifyCodeEntity verifyCodeEntity = response.body();
                if (verifyCodeEntity == null || isFinishing()) {
                    return;
                }
                verifyCodeMap.put(phone, inputVerifyCode);
                Log.e("验证码", "保存的手机号 --> " + phone);
                int registered = verifyCodeEntity.getRegistered();
                // A registered number stops here and only flashes btinfo. Only registered == 0
                // continues to the bind check, and any other value does nothing.
                if (1 == registered) {
                    startCountDown();
                } else if (registered == 0) {
                    //第一次验证码验证成功 后进行 绑定，第二次验证
                    verifyAndBind();
                }
            }

            @Override
            public void onError(Response<VerifyCodeEntity> response) {
                super.onError(response);
                if (!isFinishing()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_verify_failed);
                }
            }

            @Override
            public void onErrorInfo(String code, String msg) {
                super.onErrorInfo(code, msg);
                if (!isFinishing()) {
                    try {
                        // Unlike the send-code handler, the message is decoded and shown without
                        // an emptiness check.
                        ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(msg, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Handles back, send-code and confirm. The clear, country-code and skip views are wired
     * separately in initViews.
     */
    @Override
    @OnClick({R.id.new_time_btn, R.id.iv_common_back, R.id.confirm_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.new_time_btn:
                // phoneNumber is fixed here, before sendVerifyCode builds the token from it and
                // the country code.
                phoneNumber = phoneTv.getText().toString().trim();
                sendVerifyCode();
                break;
            case R.id.confirm_btn:
                checkVerifyCode();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the helper keeps countdown callbacks from touching btinfo after the activity is
        // gone.
        countDownHelper.stop();
        if (verifyCodeMap != null) {
            verifyCodeMap.clear();
            verifyCodeMap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data replaces the country code text. A cancelled
        // pick keeps the previous code.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                countryCodeTv.setText(data.getStringExtra("national_code"));
            }
        }
    }


    /**
     * Set as the first step of handleAuthData, so even a login that aborts early is not retried on
     * later onStart calls.
     */
    private boolean authHandled = false;

    /**
     * 第三方授权回调事件处理方法
     */
    private void handleAuthData(Bundle data) {
        // Marked before any validation, so an early return for a missing token still counts as
        // handled.
        authHandled = true;
        String token = data.getString("openid");
        String accessToken = data.getString("accesstoken");
        data.getLong("expiresin");
        String authType = data.getString("authtype");
        String profileImageUrl = data.getString("headimgurl");
        data.getString("sex");
        String nickName;


        Map<String, String> map = new HashMap<>();
        String location, description, birthday;

        location = data.getString("city");
        nickName = data.getString("nickname");
        description = data.getString("description");
        birthday = data.getString("birthday");
        String refreshToken = data.getString("refreshtoken");
        if (nickName != null) {
            nickName = nickName.replace('\u3000', ' ').trim();
        }
        // For the three named providers an empty access token stops the flow with an auth-failure
        // toast before any request is sent. Other auth types skip this check.
        if ("WEIXIN".equals(authType)) {
            data.getString("unionid", "");
            AnalyticsUtils.logEvent("register_weixin");
            if (TextUtils.isEmpty(accessToken)) {
                ToastUtils.showToast(mActivity, R.string.auth_fail);
                return;
            }
        } else if ("SINA".equals(authType)) {
            AnalyticsUtils.logEvent("register_weibo");
            if (TextUtils.isEmpty(accessToken)) {
                ToastUtils.showToast(mActivity, R.string.auth_fail);
                return;
            }
        } else if ("QQ".equals(authType)) {
            AnalyticsUtils.logEvent("register_qq");
            if (TextUtils.isEmpty(accessToken)) {
                ToastUtils.showToast(mActivity, R.string.auth_fail);
                return;
            }
        }
        // PHONE logins are additionally marked to use password phone auth.
        if (authType.equals("PHONE")) {
            map.put("auth.phoneAuthType", "PASSWORD");
        }

        // Each value is added only when non-null, so absent Bundle fields are left out of the
        // request rather than sent as null.
        if (birthday != null) {
            map.put("birthday", birthday);
        }
        if (token != null) {
            map.put("auth.token", token);
        }
        if (accessToken != null) {
            map.put("auth.accessToken", accessToken);
        }

        if (refreshToken != null) {
            map.put("auth.refreshToken", refreshToken);
        }

        if (location != null) {
            // The same city string fills both location keys.
            map.put("location", location);//原始城市名称
            map.put("gpsLocation", location);//gps城市名称
        }

        if (description != null) {
            map.put("signature", description);
        }
        if (authType != null) {
            map.put("auth.authType", authType);
        }


        if (nickName != null) {
            map.put("nickname", nickName);
        }
        if (profileImageUrl != null) {
            map.put("logourl", profileImageUrl);
        }
        //用户标签
        List<TagEntity> tagList = (List<TagEntity>) data.getSerializable("extra_users_tags");
        if (tagList != null) {
            for (TagEntity entity : tagList) {
                userTagNames += entity.getTagname() + ",";
                userTagIds += entity.getTagid() + ",";
            }

            if (userTagNames.lastIndexOf(",") != -1) {
                userTagNames = userTagNames.substring(0, userTagNames.length() - 1);
            }
            if (userTagIds.lastIndexOf(",") != -1) {
                userTagIds = userTagIds.substring(0, userTagIds.length() - 1);
            }
        } else {
            userTagNames = "";
        }
        // Only the ids are sent. With no tag list, "tags" is sent as an empty string.
        map.put("tags", userTagIds);

        // The dialog is shown before the call and again in onStart with different text. onFinish
        // closes it.
        showLoadingDialog(R.string.submit_data, false, true);
        ApiHelper.loginWithMap(this, map, new LotusCallback<LoginEntity>() {
            @Override
            public void onStart(Request<LoginEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<LoginEntity> response) {
                if (response != null) {
                    LoginEntity entity = response.body();
                    if (entity != null) {
                        // The session id is persisted before the entity is kept. loadUserInfo
                        // depends on loginEntity being set here.
                        sessionManager.setSessionId(entity.getSessionId());
                        loginEntity = entity;
                    }
                }
            }

            // Known lotus codes get a specific toast. Any lotus error closes the screen.
            @Override
            public void onLotusError(int lotusCode, String lotusMsg) {
                super.onLotusError(lotusCode, lotusMsg);
                if (19305 == lotusCode) {
                    ToastUtils.showToast(mActivity, R.string.msg_phone_registered);
                }
                if (lotusCode == 19306) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_registered_error);
                }

                dismissLoadingDialog();
                finish();
            }

            // A failed login request also closes the screen, since without it neither skip nor
            // bind can finish.
            @Override
            public void onError(Response<LoginEntity> response) {
                super.onError(response);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Shared by the skip button and a successful bind. It fetches the user by loginEntity's name
     * and saves it with the "RegisterByAuth" label.
     */
    private void loadUserInfo() {
        // This is reached when the login has not succeeded yet, or failed without closing the
        // screen.
        if (loginEntity == null) {
            ToastUtils.showCenterToast(this, getString(R.string.not_regist_success), Toast.LENGTH_LONG);
            return;
        }
        ApiHelper.getUserFull(this, loginEntity.getName(), new LotusCallback<UserFullEntity>() {
            @Override
            public void onStart(Request<UserFullEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                // Results that arrive after the activity starts finishing are dropped without
                // saving.
                if (isFinishing() || response == null)
                    return;
                UserFullEntity fullEntity = response.body();
                if (fullEntity != null) {
                    UserDisplayUtils.saveLoginUser(fullEntity.getUser(), "RegisterByAuth");
                }
            }


            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Stays "" until sendVerifyCode runs. The bind check and bind both send it as the token.
     */
    private String fullPhoneNumber = "";

    /**
     * Reached only after a successful verify and bind check. On success it reloads app config,
     * shows a toast, and then loads and saves the user.
     */
    private void bindPhone() {
        AnalyticsUtils.logEvent("user_bind_phone");

        HttpParams params = new HttpParams();
        // The phone token goes in "token", and the fields used by other auth types are sent empty.
        params.put("token", fullPhoneNumber);
        params.put("type", "phone");
        params.put("unionid", "");
        params.put("access_token", "");
        params.put("refresh_token", "");
        PostRequest<BaseEntity> bindRequest = OkGo.<BaseEntity>post(ApiUrls.USER_AUTH_BIND).tag(this).params(params);
        bindRequest.execute(new JsonCallback<BaseEntity>() {
            @Override
            public void onStart(Request<BaseEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<BaseEntity> response) {
                BaseEntity entity = response.body();
                if (entity != null && !isFinishing()) {
                    AppDataSync.loadAppConfig(BindingTelFromLoginActivity.this);
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_account_bind_success);
                    loadUserInfo();

                }
            }

            @Override
            public void onError(Response<BaseEntity> response) {
                super.onError(response);
                if (!isFinishing()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_network_bad_check_retry);
                }
            }

            @Override
            public void onErrorInfo(String code, String msg) {
                super.onErrorInfo(code, msg);
                if (!isFinishing()) {
                    // In this method the merge conflict marker is matched against code or msg,
                    // while E_USER_EXISTS is matched against code.
                    if ("E_AUTH_MERGE_CONFLICTS".equals(code) || "E_AUTH_MERGE_CONFLICTS".equals(msg)) {
                        //手机号已经绑定了其他帐号
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_have_bound);
                    } else if ("E_USER_EXISTS".equals(code)) {
                        //手机号已存在
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                    } else {
                        //账号绑定失败
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_account_bind_failed);
                    }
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
     * Filled only by a successful login in handleAuthData. While it is null, loadUserInfo refuses
     * to run.
     */
    private LoginEntity loginEntity;
    private String userTagNames = "", userTagIds = "";

    /**
     * Requires the current code field text to equal the code stored for phoneNumber. If it
     * differs, or no entry exists for that number, the method shows a mismatch toast and sends
     * nothing.
     */
    private void verifyAndBind() {
        if (verifyCode.getText() == null || !TextUtils.equals(verifyCode.getText().toString(), verifyCodeMap.get(phoneNumber))) {
            ToastUtils.showToast(this, "当前手机号与验证码不匹配！");
            return;
        }

        // Same parameters as bindPhone, so the check and the bind act on the same phone token.
        HttpParams params = new HttpParams();
        params.put("token", fullPhoneNumber);
        params.put("type", "phone");
        params.put("unionid", "");
        params.put("access_token", "");
        params.put("refresh_token", "");

        GetRequest<BaseEntity> sendCodeRequest = OkGo.<BaseEntity>get(ApiUrls.USER_AUTH_BIND_CHECK).tag(this).params(params);
        sendCodeRequest.execute(new JsonCallback<BaseEntity>() {
            @Override
            public void onStart(Request<BaseEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<BaseEntity> response) {
                BaseEntity baseEntity = response.body();
                if (baseEntity == null || isFinishing()) {
                    return;
                }
                // Any non-null response body is taken as a pass and goes straight to the bind
                // POST.
                bindPhone();
            }

            @Override
            public void onError(Response<BaseEntity> response) {
                super.onError(response);
                if (!isFinishing()) {
                }
            }

            @Override
            public void onErrorInfo(String code, String msg) {
                super.onErrorInfo(code, msg);
                if (!isFinishing()) {
                    // A merge conflict flashes btinfo instead of showing a toast. Any other error
                    // shows the server message as is.
                    if ("E_AUTH_MERGE_CONFLICTS".equals(code)) {
                        startCountDown();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), msg);
                    }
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

}
