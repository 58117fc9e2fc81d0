/*
 * Drives the screen where a signed-in user binds a phone number to the account or replaces one
 * that is already bound. The user types a number and asks for an SMS code; sendSmsCode stores the
 * returned sms id, and verifySmsCode later sends that id with the typed code. After verification,
 * change mode calls changePhoneBinding. Bind mode may first validate a new password, then runs
 * checkPhoneAvailable, which calls bindPhone when it succeeds. Both final requests update the
 * current user's auth list in memory and the stored login phone before finishing, and force mode
 * turns the back arrow and system back into a full logout.
 */
package com.valvivio.video.activity_new.activity.setting;

import com.valvivio.video.utils.Md5Utils;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.brivatix.network.cache.LoginCache;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.flavor.activity.LoginActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity.list.CountryCodeListActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.phone.VerifyCodeEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.AppExitHelper;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ValidateUtils;
import com.valvivio.video.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindNewPhoneActivity extends BaseInjectActivity {
    /**
     * Static, so the one-second throttle on the send-code button is shared by every instance of
     * this screen in the process and outlives recreation of the activity.
     */
    private static long lastClickTime;
    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;
    @BindView(R.id.iv_common_back)
    AppCompatImageView backBtn;
    @BindView(R.id.country_code)
    TextView countryCodeTv;
    @BindView(R.id.edit_phones)
    EditText phoneEt;
    @BindView(R.id.clear_content_iv)
    ImageView ic_clear;
    @BindView(R.id.verification_et)
    EditText verifyEt;
    @BindView(R.id.new_time_btn)
    TimeButton sendSms;
    @BindView(R.id.password_et)
    EditText psdEt;
    @BindView(R.id.password_area_ll)
    View psdLayout;
    @BindView(R.id.show_password_iv)
    ImageView ic_show_psd;
    @BindView(R.id.psd_line)
    ImageView psdLine;
    @BindView(R.id.submit_btn)
    Button finishBt;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;

    /**
     * Server id of the last SMS code sent, set in sendSmsCode and returned by verifySmsCode; it
     * stays 0 until a send request succeeds with a non-null body.
     */
    private int smsId;
    /**
     * Country code without its first character, an underscore, then the number, e.g.
     * "86_13812345678". It is rebuilt on every accepted send-code tap and serves as the token for
     * the check, bind and change requests and as the stored login_phone_number.
     */
    private String phoneWithCode;
    /**
     * Trimmed number captured on the send-code tap, used for the masked toast and returned to the
     * caller as extra_user_phone after a bind.
     */
    private String phoneNumber;
    /**
     * Filled only by checkPassword; bindPhone hashes it when the account has no password yet.
     */
    private String password;

    /**
     * Read from the user_set_password preference; when true, the password row is hidden and
     * neither the submit rule nor the bind flow needs a password.
     */
    private boolean hasPassword;
    /**
     * Taken from the intent; after verification it selects the change-phone request instead of the
     * check-then-bind chain.
     */
    private boolean isChangeBindPhone;
    private boolean passwordVisible;
    /**
     * When it equals 111, a successful bind also opens certificationUrl in a web view.
     */
    private int certificationType;
    private String certificationUrl;
    /**
     * When true, both the back arrow and system back call logout instead of just closing, so
     * leaving this screen ends the session.
     */
    private boolean forceExit = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage msg) {
        if (!isFinishing() && msg != null) {
            switch (msg.getWhat()) {
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_new_phone;
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        registerEventBus();
        // The mode flags must be read before the visibility block at the end of this method; the
        // watchers read them again at each edit.
        hasPassword = PreferenceStore.getInstance(getApplicationContext()).getBoolean("user_set_password", false);
        isChangeBindPhone = getIntent().getBooleanExtra("extra_is_change_bind_phone", false);
        forceExit = getIntent().getBooleanExtra("EXTRA_IS_FORCE", false);
        certificationType = getIntent().getIntExtra("extra_is_certification", 0);
        certificationUrl = getIntent().getStringExtra("extra_is_certification_url");
        // A missing or empty url extra falls back to the url saved in preferences.
        if (TextUtils.isEmpty(certificationUrl)) {
            certificationUrl = PreferenceStore.getInstance(this).getString("key_param_certifacation_url");
        }


        // The saved login number has the form code_number. When it splits into exactly two parts,
        // e.g. "86_13812345678", the label shows "+86" and the field is prefilled with
        // "13812345678"; otherwise only the saved country code is shown and the phone field stays
        // empty.
        String localNumber = PreferenceStore.getInstance(this)
                .getString("login_phone_number", "");
        String[] number = TextFormatUtils.splitByUnderscore(localNumber);
        if (number.length == 2) {
            countryCodeTv.setText("+" + number[0]);
            phoneEt.setText(number[1]);
        } else {
            String code = PreferenceStore.getInstance(getApplicationContext()).getString("countryCode",
                    this.getString(R.string.default_country_code_number));
            countryCodeTv.setText(code);
        }
        // The number was prefilled before any watcher was attached, so no watcher fired, and the
        // clear icon has to be shown here by hand.
        if (!TextUtils.isEmpty(phoneEt.getText().toString())) {
            ic_clear.setVisibility(View.VISIBLE);
        }
        // Shared by the password and code fields. In change mode, or when a password already
        // exists, submit needs at least 4 code characters and exactly 11 phone characters;
        // otherwise it also needs at least 6 password characters. E.g. code "1234", an 11-digit
        // phone and password "abc" keep the button off in password-less bind mode.
        TextWatcher smsCodeWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The early return skips the three-field rule below, since the password row is
                // hidden in these modes.
                if (isChangeBindPhone || hasPassword) {
                    if (verifyEt.getText().toString().length() >= 4 &&
                            phoneEt.getText().toString().length() == 11) {
                        finishBt.setEnabled(true);
                    } else {
                        finishBt.setEnabled(false);
                    }
                    return;
                }
                if (verifyEt.getText().toString().length() >= 4 &&
                        phoneEt.getText().toString().length() == 11 &&
                        psdEt.getText().toString().length() >= 6) {
                    finishBt.setEnabled(true);
                } else finishBt.setEnabled(false);
            }
        };
        // Toggles the clear icon as the phone text appears or empties, and repeats the submit rule
        // of smsCodeWatch, so editing any of the three fields re-evaluates the button.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ic_clear.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    ic_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChangeBindPhone || hasPassword) {
                    if (verifyEt.getText().toString().length() >= 4 &&
                            phoneEt.getText().toString().length() == 11) {
                        finishBt.setEnabled(true);
                    } else {
                        finishBt.setEnabled(false);
                    }
                } else {
                    if (verifyEt.getText().toString().length() >= 4 &&
                            phoneEt.getText().toString().length() == 11 &&
                            psdEt.getText().toString().length() >= 6) {
                        finishBt.setEnabled(true);
                    } else finishBt.setEnabled(false);
                }
            }
        });
        psdEt.addTextChangedListener(smsCodeWatch);
        verifyEt.addTextChangedListener(smsCodeWatch);

        // Change mode and a bind with an existing password both hide the password row and its
        // divider; this must stay in step with the submit rule, which skips the password in
        // exactly these cases.
        if (isChangeBindPhone){
            commonTitle.setText(R.string.change_phone_number);
            psdLayout.setVisibility(View.GONE);
            psdLine.setVisibility(View.GONE);
            phoneEt.setHint(R.string.edit_new_phone);
        } else {
            commonTitle.setText(R.string.bind_phone_number);
            if (hasPassword) {
                psdLayout.setVisibility(View.GONE);
                psdLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.country_code,
            R.id.new_time_btn,
            R.id.show_password_iv, R.id.clear_content_iv, R.id.submit_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.country_code:
                Intent intent = new Intent(this, CountryCodeListActivity.class);
                // 104 is the request code matched in onActivityResult.
                startActivityForResult(intent, 104);
                break;
            case R.id.iv_common_back:
                if (forceExit) {
                    logout();
                } else {
                    finish();
                }
                break;
            case R.id.new_time_btn:
                // A tap within 1000 ms of the last accepted tap is ignored, and only accepted taps
                // update lastClickTime. With taps at 5000 and 5800 ms only the first goes through,
                // while a tap at 6100 ms would.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    phoneNumber = phoneEt.getText().toString().trim();
                    // The code comes from the countryCode preference, not from the label, and its
                    // first character is dropped: a stored "+86" with 13812345678 gives
                    // "86_13812345678". phoneWithCode is rebuilt even when the checks below then
                    // reject the number.
                    String code = PreferenceStore.getInstance(getApplicationContext())
                            .getString("countryCode", getString(R.string.default_country_code_number));
                    phoneWithCode = new StringBuilder(code.substring(1)).append("_").append(phoneNumber).toString();
                    // An empty number and an invalid number each get their own toast; only a
                    // number that passes ValidateUtils triggers the request.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        if (ValidateUtils.isValidPhone(phoneNumber)) {
                            sendSmsCode();
                        } else {
                            ToastUtils.showToast(this, R.string.msg_phone_number_invalid);
                        }
                    } else ToastUtils.showToast(this, R.string.msg_phone_number_empty);
                }
                break;

            case R.id.show_password_iv:
                // Switches between plain and masked text and swaps the eye icon; the selection is
                // set to the end after each switch so the cursor stays after the last character.
                if (!passwordVisible) {
                    ic_show_psd.setImageResource(R.drawable.icon_show_psd);
                    passwordVisible = true;
                    psdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    psdEt.setSelection(psdEt.getText().toString().length());
                } else {
                    ic_show_psd.setImageResource(R.drawable.icon_close_psd);
                    passwordVisible = false;
                    psdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    psdEt.setSelection(psdEt.getText().toString().length());
                }
                break;
            case R.id.clear_content_iv:
                // Clearing the text fires the phone watcher, which hides this icon and disables
                // submit.
                phoneEt.setText("");
                phoneEt.requestFocus();
                break;
            case R.id.submit_btn:
                // Submit can only be tapped once the watchers enable it; verification starts the
                // chain of requests.
                verifySmsCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Ordinary back closes the screen; in force mode it logs out instead, matching the back
        // arrow.
        if (!forceExit) {
            super.onBackPressed();
        } else {
            logout();
        }
    }


    /**
     * Clears the saved playback keys, marks user_show_set_password and calls clear2 on the login
     * cache, then starts the ApiHelper request without waiting for it. Its success is ignored, and
     * only an error shows a network toast.
     */
    private void logout() {
        PreferenceStore.getInstance(getApplicationContext()).remove("last_watch_playback_vid");
        PreferenceStore.getInstance(getApplicationContext()).remove("last_watch_playback_position");
        PreferenceStore.getInstance(getApplicationContext()).putBoolean("user_show_set_password", true);
        LoginCache.getInstance(getApplicationContext()).clear2();

        ApiHelper.getStringResult(this, new LotusCallback<String>() {
            @Override
            public void onLotusError(int errCode, String errMsg) {
                super.onLotusError(errCode, errMsg);
                RequestUtil.showNetworkErrorToast(errMsg);
            }

            @Override
            public void onSuccess(Response<String> response) {
            }
        });

        // The session is cleared right after the request starts, not when it ends. The task flags
        // remove every activity of the old task before the login screen shows, and the two
        // broadcasts and event 21 go out before exitApp.
        PreferenceStore.getInstance(YZBApplication.getInstance()).clearUserSession(true);
        Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        sendBroadcast(new Intent("action_go_login_home"));
        sendBroadcast(new Intent("action_go_login_out"));
        EventBus.getDefault().post(new EventBusMessage(21));
        AppExitHelper.getInstance().exitApp();
    }

    /**
     * 获取验证码
     */
    private void sendSmsCode() {
        // Signs the request with an MD5 over a fixed prefix string, one Math.random value and
        // phoneWithCode. The same random value is sent in the random parameter, so both must come
        // from this single call.
        HttpParams params = new HttpParams();
        double random = Math.random();
        String sign = null;
        try {
            sign = Md5Utils.md5("valvivioYOUR_APP_SECRET" + random + phoneWithCode);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        params.put("phone", phoneWithCode);
        params.put("appkey", "valvivio");
        params.put("random", "" + random);
        params.put("sign", sign);
        params.put("type", "2");
        OkGo.<SendCodeEntity>get(ApiUrls.SEND_PHONE_CODE)
                .tag(this)
                .params(params)
                .execute(false, new JsonCallback<SendCodeEntity>() {
                    @Override
                    public void onSuccess(Response<SendCodeEntity> response) {
                        SendCodeEntity sendCodeEntity = response.body();
                        if (sendCodeEntity != null) {
                            // Checked after the null-body test, so a screen that is closing
                            // ignores the reply.
                            if (isFinishing()) {
                                return;
                            }
                            smsId = sendCodeEntity.getSms_id();
                            // When registered is 1, the already-bound notice is shown and the
                            // countdown is not started, although smsId is still stored. Otherwise
                            // the toast masks the middle digits, e.g. "13812345678" becomes
                            // "138****5678", and the TimeButton starts its countdown.
                            if (1 == sendCodeEntity.getRegistered()) {
                                ToastUtils.showCenterToast(mActivity, getString(R.string.login_bindtel_info), 1);
                            } else {
                                ToastUtils.showToast(getApplicationContext(),
                                        getResources().getString(R.string.verify_code_send) + phoneNumber.substring(0, 3) + "****" +
                                                phoneNumber.substring(7));
                                sendSms.startTimer();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SendCodeEntity> response) {
                        super.onError(response);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_network_bad_check_retry);
                    }

                    @Override
                    public void onErrorInfo(String errno, String err) {
                        super.onErrorInfo(errno, err);
                        if (isFinishing()) {
                            return;
                        }
                        // A non-empty server message is URL-decoded and shown. Only an empty
                        // message falls back to the errno mapping, and an errno not listed shows
                        // nothing.
                        if (!TextUtils.isEmpty(err)) {
                            try {
                                ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(err, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (errno.equals("E_SMS_INTERVAL")) {
                                ToastUtils.showToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                            } else if (errno.equals("E_SMS_SERVICE")) {
                                ToastUtils.showToast(getApplicationContext(), R.string.msg_server_exception_retry);
                            }

                        }
                    }

                });
    }

    /**
     * 校验验证码
     */
    private void verifySmsCode() {
        // Sends the smsId of the last send together with the trimmed typed code; an smsId of 0
        // means no code was sent from this screen.
        HttpParams params = new HttpParams();
        params.put("sms_id", smsId);
        params.put("sms_code", verifyEt.getText().toString().trim());
        params.put("authtype", "phone");
        OkGo.<VerifyCodeEntity>get(ApiUrls.VERIFY_PHONE_CODE)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<VerifyCodeEntity>() {

                    @Override
                    public void onSuccess(Response<VerifyCodeEntity> response) {
                        VerifyCodeEntity verifyCodeEntity = response.body();
                        if (verifyCodeEntity != null) {
                            if (isFinishing()) {
                                return;
                            }
                            // In change mode, registered 1 means the number already belongs to an
                            // account, and 0 moves on to the change request; any other value does
                            // nothing. The return keeps change mode off the bind path.
                            if (isChangeBindPhone) {
                                int registered = verifyCodeEntity.getRegistered();
                                if (1 == registered) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_sns_account_have_bind);
                                } else if (registered == 0) {
                                    changePhoneBinding();
                                }
                                return;
                            }

                            // The password is validated only after the code is verified, and only
                            // for an account without one; a failed check stops the chain with its
                            // toast.
                            if (hasPassword) {
                                checkPhoneAvailable();
                            } else {
                                if (checkPassword()) {
                                    checkPhoneAvailable();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<VerifyCodeEntity> response) {
                        super.onError(response);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_verify_failed);
                    }

                    @Override
                    public void onErrorInfo(String errno, String err) {
                        super.onErrorInfo(errno, err);
                        if (isFinishing()) {
                            return;
                        }
                        if ("E_AUTH_MERGE_CONFLICTS".equals(errno)) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_error_auth_conflicts);
                        } else {
                            try {
                                ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(err, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Sends phoneWithCode as the new token. On success it rewrites the token of the first phone
     * auth entry of the current user and the stored login_phone_number, keeping the in-memory user
     * and the prefill in initViews in step with the change.
     */
    private void changePhoneBinding() {
        AnalyticsUtils.logEvent("user_bind_change_phone");
        HttpParams params = new HttpParams();
        params.put("token", phoneWithCode);
        OkGo.<BaseEntity>get(ApiUrls.CHANGE_PHONE).params(params)
                .tag(this)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onStart(Request<BaseEntity, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opens when the request starts and is dismissed in
                        // onFinish, unless the screen is already finishing.
                        showLoadingDialog(R.string.loading_data, false, true);
                    }

                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity baseEntity = response.body();
                        if (baseEntity != null) {
                            if (isFinishing()) {
                                return;
                            }
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_account_bind_change_phone_success);
                            // Only the first phone-type entry is updated; a user with no such
                            // entry gets none added here, unlike in bindPhone.
                            for (User.AuthEntity auth : YZBApplication.getCurrentUser().getAuth()) {
                                if ("phone".equals(auth.getType())) {
                                    auth.setToken(phoneWithCode);
                                    break;
                                }
                            }
                            PreferenceStore.getInstance(getApplicationContext())
                                    .putString("login_phone_number", phoneWithCode);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_account_bind_failed);
                    }

                    @Override
                    public void onErrorInfo(String errno, String err) {
                        super.onErrorInfo(errno, err);
                        if (isFinishing()) {
                            return;
                        }
                        if ("E_AUTH_MERGE_CONFLICTS".equals(errno)) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_have_bound);
                        } else if ("E_AUTH_EXISTS".equals(errno)) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_account_bind_change_phone_fail);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Reached only from a successful checkPhoneAvailable. It posts phoneWithCode as a phone-type
     * token with empty third-party fields. The password is added as an MD5 hash only for accounts
     * without one; if hashing fails, the error is logged and the request goes out without a
     * password.
     */
    private void bindPhone() {
        AnalyticsUtils.logEvent("user_bind_phone");
        HttpParams params = new HttpParams();
        params.put("token", phoneWithCode);
        params.put("type", "phone");
        params.put("unionid", "");
        params.put("access_token", "");
        params.put("refresh_token", "");
        if (!hasPassword) {
            try {
                params.put("password", Md5Utils.md5(password));
            } catch (NoSuchAlgorithmException e) {
                Logger2.error("BindNewPhoneActivity", "getMD5 string failed !", e);
            }
        }
        OkGo.<BaseEntity>post(ApiUrls.BIND_PHONE).params(params)
                .tag(this)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onStart(Request<BaseEntity, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog(R.string.loading_data, false, true);
                    }

                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity baseEntity = response.body();
                        if (baseEntity != null) {
                            if (isFinishing()) {
                                return;
                            }
                            // After the config reload and the success toast, a new phone auth
                            // entry with login 0 is appended to the current user, and its token is
                            // saved as the login number.
                            AppDataSync.loadAppConfig(BindNewPhoneActivity.this);
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_account_bind_success);
                            User.AuthEntity auth = new User.AuthEntity();
                            auth.setToken(phoneWithCode);
                            auth.setLogin(0);
                            auth.setType("phone");
                            YZBApplication.getCurrentUser().getAuth().add(auth);
                            PreferenceStore.getInstance(getApplicationContext())
                                    .putString("login_phone_number", auth.getToken());

                            Intent data = new Intent();
                            data.putExtra("extra_user_phone", phoneNumber);
                            // The result is set before finish, so the caller receives RESULT_OK
                            // with extra_user_phone even when the certification web view is opened
                            // as well.
                            setResult(RESULT_OK, data);
                            if (certificationType == 111) {//去实名认证
                                Intent intent = new Intent(BindNewPhoneActivity.this, WebViewActivity.class);
                                intent.putExtra("extra_title", BindNewPhoneActivity.this.getString(R.string.attestation_name));
                                intent.putExtra("extra_key_url", certificationUrl);
                                BindNewPhoneActivity.this.startActivity(intent);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_network_bad_check_retry);
                    }

                    @Override
                    public void onErrorInfo(String errno, String err) {
                        super.onErrorInfo(errno, err);
                        if (isFinishing()) {
                            return;
                        }
                        if ("E_AUTH_MERGE_CONFLICTS".equals(errno)) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_have_bound);
                        } else if ("E_USER_EXISTS".equals(errno)) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_account_bind_failed);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                    }
                });


    }

    /**
     * Stores the trimmed text in password, then checks in a fixed order: empty, strength codes 1,
     * 2 and 3 from ValidateUtils, then length below 6; the first failure shows its toast and
     * returns false. The submit rule counts untrimmed characters, so "abcde " enables the button
     * but trims to five here.
     */
    private boolean checkPassword() {
        password = psdEt.getText().toString().trim();
        int checkFlag = ValidateUtils.checkPasswordStrength(password);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.msg_password_empty);
        } else if (1 == checkFlag) {
            ToastUtils.showToast(this, R.string.msg_password_space);
        } else if (2 == checkFlag) {
            ToastUtils.showToast(this, R.string.msg_password_chinese);
        } else if (3 == checkFlag) {
            ToastUtils.showToast(this, R.string.msg_password_asterisk);
        } else if (password.length() < 6) {
            ToastUtils.showToast(this, R.string.msg_password_length);
        } else {
            return true;
        }
        return false;
    }

    /**
     * 绑定手机号前校验手机号是否有已注册
     */
    private void checkPhoneAvailable() {
        // Sends the same token parameters as bindPhone. Any non-null success body moves on to
        // bindPhone, which opens its own loading dialog while this one closes in onFinish. An
        // errno other than the merge conflict shows the server message as it is, without decoding.
        HttpParams params = new HttpParams();
        params.put("token", phoneWithCode);
        params.put("type", "phone");
        params.put("unionid", "");
        params.put("access_token", "");
        params.put("refresh_token", "");

        OkGo.<BaseEntity>get(ApiUrls.CHECK_PHONE)
                .params(params)
                .tag(this)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onStart(Request<BaseEntity, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog(R.string.loading_data, false, true);
                    }

                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity baseEntity = response.body();
                        if (baseEntity != null) {
                            if (isFinishing()) {
                                return;
                            }
                            bindPhone();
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
                    public void onErrorInfo(String errno, String err) {
                        super.onErrorInfo(errno, err);
                        if (isFinishing()) {
                            return;
                        }
                        if ("E_AUTH_MERGE_CONFLICTS".equals(errno)) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_error_auth_conflicts);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), err);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * For request 104 the label is refreshed from the countryCode preference whatever the
     * resultCode, so a cancelled pick still shows the stored code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 104:
                String code = PreferenceStore.getInstance(getApplicationContext()).getString("countryCode",
                        this.getString(R.string.default_country_code_number));
                countryCodeTv.setText(code);
                break;
        }
    }
}
