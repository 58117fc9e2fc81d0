/*
 * Drives one screen used both for phone registration and for password reset, choosing the mode
 * from the launching intent's action. The user enters a phone number and requests an SMS code
 * (sendSmsCode). Once four characters are typed, the code is checked with the server (verifyCode).
 * The returned sms id and the verifyCodeSent and verifyCodeValid flags carry state between these
 * steps. submit only proceeds after both flags are set, then either hands the phone token, MD5
 * password and optional invite code to the profile activity or posts a password reset. Text
 * watchers keep the next button enabled only while the phone, password and code lengths look
 * complete, and an eight-character invite code is checked with the server as it is typed.
 */
package com.valvivio.video.activity_new.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity.list.CountryCodeListActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.phone.VerifyCodeEntity;
import com.valvivio.video.bean.user.InviteCodeEntity;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Md5Utils;
import com.valvivio.video.utils.NetworkUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ValidateUtils;
import com.valvivio.video.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in the fields below and changes only from view callbacks and OkGo callbacks.
 * Every network callback that touches views first checks isFinishing.
 */
public class SisterRegisterOrRestPasswordActivity extends BaseInjectActivity {

    @BindView(R.id.v_status_space)
    View vStatusSpace;
    @BindView(R.id.icon_back)
    AppCompatImageView ic_back;
    @BindView(R.id.leftTitle)
    AppCompatTextView tv_title;
    @BindView(R.id.et_password)
    AppCompatEditText et_password;
    @BindView(R.id.et_verify_code)
    AppCompatEditText et_verify_code;
    @BindView(R.id.et_invite_code)
    AppCompatEditText et_invite_code;
    @BindView(R.id.et_registerPhone)
    AppCompatEditText et_registerPhone;
    @BindView(R.id.iv_clearNumber)
    AppCompatImageView iv_clearNumber;
    /**
     * Bound through a different generated R class than the other views. It stays hidden until an
     * invite-code lookup returns, then shows a pass or fail icon.
     */
    @BindView(com.magic.channel.R.id.iv_inviteTag)
    AppCompatImageView iv_inviteTag;
    @BindView(R.id.tv_countryCode)
    AppCompatTextView tv_countryCode;
    @BindView(R.id.btn_next)
    AppCompatButton btn_next;
    /**
     * Its countdown starts only when the send reply says the number's registration state matches
     * the current mode.
     */
    @BindView(R.id.sendCode)
    TimeButton sendSms;
    @BindView(R.id.iv_seePassword)
    AppCompatImageView ic_show_psd;
    @BindView(R.id.invite_layout)
    RelativeLayout inviteLayout;
    @BindView(R.id.tv_bottomTip)
    AppCompatTextView tv_registerTips;
    @BindView(R.id.login_bottom_ll)
    LinearLayout loginLayout;
    @BindView(R.id.login_bottom_tips_ll)
    LinearLayout bottomLayout;
    /**
     * Static, so the one-second double-click guard on the send button is shared by every instance
     * of this screen in the process.
     */
    private static long lastSendCodeTime;
    /**
     * Captured when the send button is clicked, not at submit time. Later edits to the phone field
     * are not used by submit or resetPassword until a new send click.
     */
    private String phoneNumber;
    /**
     * Set from the send reply. 0 means no id has been recorded yet, and verifyCode refuses to run
     * in that case.
     */
    private int smsId;
    private String password;
    /**
     * Built at send time as the country code without its first character, an underscore, then the
     * phone number. Only the SMS request uses it.
     */
    private String phoneWithCountryCode;
    /**
     * Decides titles, visible sections, the SMS type parameter and which branch submit takes.
     */
    private boolean isRegister;

    /**
     * Set by the first accepted send and never cleared, so the verify-code watcher is attached at
     * most once per instance. submit also requires it.
     */
    private boolean verifyCodeSent;
    /**
     * Cleared on every send click and set only by a successful verify reply, so a new send always
     * requires a new verification.
     */
    private boolean verifyCodeValid;
    /**
     * Holds the last server answer for an eight-character invite code. It is not cleared when the
     * text changes later, so submit also re-checks the length.
     */
    private boolean inviteCodeValid;
    private boolean passwordVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sister_register_forget_password;
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        setStatusBarColor(R.color.sister_login_red);
        String action = getIntent().getAction();
        // Any other action, including none, selects reset mode.
        isRegister = "action_go_register".equals(action);
        if (isRegister) {
            tv_title.setText(R.string.new_account_register);
            inviteLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            btn_next.setText(R.string.register);
            ic_back.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText(R.string.forget_password);
            inviteLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            btn_next.setText(R.string.confirm);
            ic_back.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
        //添加底部协议
        String agreementStr = getResources().getString(R.string.msg_login_user_agreement);
        String msg = getResources().getString(R.string.msg_login_agreement) + agreementStr;
        SpannableString spannableString = new SpannableString(msg);
        try {
            // Colors only the trailing agreement text. For example, with a 10-character prefix and
            // a 6-character agreement string, the span covers indexes 10 to 16.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8B77C")),
                    msg.length() - agreementStr.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_registerTips.setText(spannableString);

        // Toggles the clear icon on each change and re-evaluates the next button after the edit.
        et_registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    iv_clearNumber.setVisibility(View.VISIBLE);
                } else {
                    iv_clearNumber.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });
        et_invite_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inviteCode = s.toString();
                // Only a length of exactly eight starts a lookup, so each time the text reaches
                // eight characters a new request is sent. Shorter or longer codes never reach the
                // server.
                if (inviteCode.length() == 8) {
                    queryInviteCode(inviteCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateNextButtonState() {
        // The button needs at least 4 code characters, exactly 11 phone characters and at least 6
        // password characters. For example, code "1234", an 11-digit phone and "abc123" enable it.
        // A 10-digit phone leaves it disabled.
        if (et_verify_code.getText().toString().length() >= 4 && et_registerPhone.getText().toString().length() == 11
                && et_password.getText().toString().length() >= 6) {
            btn_next.setEnabled(true);
            btn_next.setSelected(true);
        } else {
            btn_next.setEnabled(false);
            btn_next.setSelected(false);
        }
    }

    /**
     * 添加验证码监听
     */
    private void addVerifyCodeWatcher() {
        // Prevents stacking a second watcher when the code is requested again.
        if (verifyCodeSent) {
            return;
        }
        verifyCodeSent = true;
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching exactly four characters hides the keyboard and verifies automatically.
                // A fifth character does not re-trigger. After a failed check clears the field,
                // the next four-character entry triggers again.
                if (s.length() == 4) {
                    hideKeyboard(et_verify_code, SisterRegisterOrRestPasswordActivity.this);
                    verifyCode();
                }
                updateNextButtonState();
            }
        });
    }

    /**
     * 邀请码是否有效
     */
    private void queryInviteCode(String inviteCode) {
        // Only onSuccess is overridden here, so a failed request leaves the previous icon and
        // inviteCodeValid untouched.
        OkGo.<InviteCodeEntity>get(ApiUrls.CHECK_INVITE_CODE)
                .params("code", inviteCode)
                .execute(new JsonCallback<InviteCodeEntity>() {
                    @Override
                    public void onSuccess(Response<InviteCodeEntity> response) {
                        InviteCodeEntity inviteCodeEntity = response.body();
                        if (inviteCodeEntity != null && !isFinishing()) {
                            iv_inviteTag.setVisibility(View.VISIBLE);
                            inviteCodeValid = inviteCodeEntity.isCheck();
                            if (inviteCodeEntity.isCheck()) {
                                iv_inviteTag.setImageResource(R.drawable.login_icon_test_pass);
                            } else {
                                iv_inviteTag.setImageResource(R.drawable.ic_register_code_fail);
                            }
                        }
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        HttpParams httpParams = new HttpParams();
        String sign = null;
        // A fresh random value per request is sent as a plain parameter and also mixed into the
        // signature, so each signature differs.
        double random = Math.random();
        try {
            // MD5 over the fixed key strings, the random value's string form and the
            // country-prefixed phone. If MD5 is unavailable, sign stays null and is still put into
            // the parameters.
            sign = Md5Utils.md5("YOUR_APP_KEY" + "YOUR_APP_SECRET" + random + phoneWithCountryCode);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        httpParams.put("phone", phoneWithCountryCode, new boolean[0]);
        httpParams.put("appkey", "YOUR_APP_KEY", new boolean[0]);
        httpParams.put("random", random + "", new boolean[0]);
        httpParams.put("sign", sign, new boolean[0]);
        // Type 0 asks for a registration code and type 1 for a reset code.
        if (isRegister) {
            httpParams.put("type", "0", new boolean[0]);
        } else {
            httpParams.put("type", "1", new boolean[0]);
        }
        OkGo.<SendCodeEntity>get(ApiUrls.SEND_SMS_CODE)
                .tag(this)
                .params(httpParams)
                .execute(false, new JsonCallback<SendCodeEntity>() {
                    @Override
                    public void onSuccess(Response<SendCodeEntity> response) {
                        SendCodeEntity sendCodeEntity = response.body();
                        if (sendCodeEntity != null && !isFinishing()) {
                            // Stored before the mode check, so even a reply that is refused below
                            // replaces the previous id.
                            smsId = sendCodeEntity.getSms_id();
                            // Register mode accepts only registered == 0, and reset mode accepts
                            // only registered == 1. An accepted reply starts the countdown and
                            // attaches the code watcher. A mismatch only shows a toast, and any
                            // other value does nothing.
                            if (1 == sendCodeEntity.getRegistered()) {
                                if (isRegister) {
                                    ToastUtils.showToast(SisterRegisterOrRestPasswordActivity.this, R.string.msg_phone_registered);
                                } else {
                                    sendSms.startTimer();
                                    addVerifyCodeWatcher();
                                }
                            } else if (sendCodeEntity.getRegistered() == 0) {
                                if (isRegister) {
                                    sendSms.startTimer();
                                    addVerifyCodeWatcher();
                                } else {
                                    ToastUtils.showToast(SisterRegisterOrRestPasswordActivity.this, R.string.msg_phone_not_registered);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SendCodeEntity> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_network_bad_check_retry);
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMsg) {
                        super.onErrorInfo(errorCode, errorMsg);
                        if (!isFinishing()) {
                            // A non-empty server message is URL-decoded and shown first. The error
                            // codes are consulted only when the message is empty.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                try {
                                    ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(errorMsg, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else if (errorCode.equals("E_SMS_INTERVAL")) {
                                ToastUtils.showToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                            } else if (errorCode.equals("E_SMS_SERVICE")) {
                                ToastUtils.showToast(getApplicationContext(), R.string.msg_server_exception_retry);
                            } else if ("E_USER_EXISTS".equals(errorCode)) {
                                // The existence codes are shown only when they block the current
                                // mode.
                                if (isRegister) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                                }
                            } else if ("E_USER_NOT_EXISTS".equals(errorCode)) {
                                if (!isRegister) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_not_registered);
                                }
                            }
                        }
                    }
                });
    }

    private void hideKeyboard(AppCompatEditText et, Context context) {
        // Hides the soft keyboard for the window that holds the given field.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 验证验证码
     */
    private void verifyCode() {
        // Stops without a request when NetworkUtils.checkNetwork reports no network.
        if (!NetworkUtils.checkNetwork(this, true)) {
            return;
        }
        String smsCode = et_verify_code.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(this, R.string.msg_verify_code_empty);
            return;
        } else {
            if (smsCode.length() < 4) {
                ToastUtils.showToast(this, R.string.msg_verify_code_invalid);
                return;
            }
        }
        // A zero id means no send reply has been recorded, so there is nothing for the server to
        // match the code against.
        if (smsId == 0) {
            ToastUtils.showToast(this, R.string.msg_verify_failed);
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("sms_id", smsId, new boolean[0]);
        // The trimmed code is sent, while the length checks above use the untrimmed text.
        httpParams.put("sms_code", et_verify_code.getText().toString().trim(), new boolean[0]);
        httpParams.put("authtype", "phone", new boolean[0]);
        OkGo.<VerifyCodeEntity>get(ApiUrls.VERIFY_SMS_CODE)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<VerifyCodeEntity>() {
                    @Override
                    public void onSuccess(Response<VerifyCodeEntity> response) {
                        VerifyCodeEntity verifyCodeEntity = response.body();
                        if (verifyCodeEntity != null && !isFinishing()) {
                            int registered = verifyCodeEntity.getRegistered();
                            // With registered == 1, the code is marked valid only in reset mode;
                            // register mode gets a toast instead. With registered == 0, it is
                            // marked valid in either mode. Other values leave the flag false.
                            if (1 == registered) {
                                if (isRegister) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                                } else {
                                    verifyCodeValid = true;
                                }
                            } else if (registered == 0) {
                                verifyCodeValid = true;
                            }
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
                    public void onErrorInfo(String errorCode, String errorMsg) {
                        super.onErrorInfo(errorCode, errorMsg);
                        if (!isFinishing()) {
                            // Clearing the field runs the code watcher with length 0, which
                            // disables the next button and lets the next four characters start a
                            // new check.
                            et_verify_code.setText("");
                            et_verify_code.requestFocus();
                            if (errorCode.equals("E_SMS_INTERVAL")) {
                                ToastUtils.showToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                            } else if (errorCode.equals("E_SMS_SERVICE")) {
                                ToastUtils.showToast(getApplicationContext(), R.string.msg_server_exception_retry);
                            } else {
                                try {
                                    ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(errorMsg, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                });
    }


    private void submit() {
        // Read and trimmed before the flag check, so the field is also stored when submit bails
        // out.
        password = et_password.getText().toString().trim();
        // Returns silently, with no toast, until a code was sent and verified for the latest send
        // click.
        if (!verifyCodeSent || !verifyCodeValid) {
            return;
        }
        // Results 1, 2 and 3 each show their own message and stop. Any other result falls through
        // to the length check on the trimmed password.
        int passwordCheck = ValidateUtils.checkPasswordStrength(password);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.msg_password_empty);
            return;
        } else {
            if (1 == passwordCheck) {
                ToastUtils.showToast(this, R.string.msg_password_space);
                return;
            } else if (2 == passwordCheck) {
                ToastUtils.showToast(this, R.string.msg_password_chinese);
                return;
            } else if (3 == passwordCheck) {
                ToastUtils.showToast(this, R.string.msg_password_asterisk);
                return;
            } else if (password.length() < 6) {
                ToastUtils.showToast(this, R.string.msg_password_length);
                return;
            }
        }
        if (isRegister) {
            Bundle bundle = new Bundle();
            bundle.putString("authtype", "PHONE");
            // The invite code is optional. If anything is typed, it must have passed the server
            // lookup and still be exactly eight characters, otherwise submit stops.
            if (!TextUtils.isEmpty(et_invite_code.getText().toString())) {
                if (inviteCodeValid && et_invite_code.getText().length() == 8) {
                    bundle.putString("invite_code", et_invite_code.getText().toString());
                } else {
                    ToastUtils.showToast(this, R.string.enter_correct_invite_code);
                    return;
                }
            }
            // The token uses PHONE_PREFIX plus the bare number, without the country code that the
            // SMS request carries.
            bundle.putString("token", ApiUrls.PHONE_PREFIX + phoneNumber);
            if (!TextUtils.isEmpty(password)) {
                try {
                    // Only the MD5 hash is passed on. If hashing throws, the password key is left
                    // out of the bundle.
                    bundle.putString("password", Md5Utils.md5(password));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            Intent completeInformation = new Intent(this, SisterUserInfoFirstActivity.class);
            completeInformation.putExtras(bundle);
            startActivity(completeInformation);

            // Clearing the fields runs their watchers, which hide the clear icon and disable the
            // next button for when the user comes back.
            et_registerPhone.setText("");
            et_password.setText("");
            et_verify_code.setText("");
            et_invite_code.setText("");
        } else {
            resetPassword();
        }
    }

    private void resetPassword() {
        // Shadows the field, so the field keeps the plain trimmed text while only this hashed copy
        // is sent.
        String password = "";
        try {
            password = Md5Utils.md5(et_password.getText().toString().trim());
        } catch (NoSuchAlgorithmException e) {
        }
        // Posts the same prefixed phone form that registration uses as its token, together with
        // the MD5 of the trimmed password.
        OkGo.<BaseEntity>post(ApiUrls.RESET_PASSWORD)
                .params("phone", ApiUrls.PHONE_PREFIX + phoneNumber, new boolean[0])
                .params("password", password, new boolean[0])
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity baseEntity = response.body();
                        // On success, shows a toast, clears the inputs and closes the screen.
                        if (baseEntity != null && !isFinishing()) {
                            ToastUtils.showToast(SisterRegisterOrRestPasswordActivity.this, R.string.msg_reset_password_success);
                            et_registerPhone.setText("");
                            et_password.setText("");
                            et_verify_code.setText("");
                            et_invite_code.setText("");
                            finish();
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMsg) {
                        super.onErrorInfo(errorCode, errorMsg);
                        if (!isFinishing()) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_reset_password_failed);
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_network_bad_check_retry);
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.icon_back, R.id.btn_next, R.id.tv_bottomTip, R.id.tv_login, R.id.iv_clearNumber, R.id.tv_countryCode, R.id.iv_seePassword, R.id.sendCode})
    public void onViewClick(View v) {
        // The back icon and the login link both just close this screen.
        switch (v.getId()) {
            case R.id.btn_next:
                submit();
                break;
            case R.id.icon_back:
            case R.id.tv_login:
                finish();
                break;
            case R.id.iv_clearNumber:
                et_registerPhone.setText("");
                et_registerPhone.requestFocus();
                break;
            case R.id.tv_countryCode:
                startActivity(new Intent(this, CountryCodeListActivity.class));
                break;
            case R.id.iv_seePassword:
                // Alternates between plain and masked display and swaps the eye icon to match.
                if (!passwordVisible) {
                    ic_show_psd.setImageResource(R.drawable.login_show);
                    passwordVisible = true;
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor back to the end after the transformation change.
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    ic_show_psd.setImageResource( R.drawable.login_display);
                    passwordVisible = false;
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }
                break;
            case R.id.sendCode:
                // 1 秒内重复点击不再发送
                long currentTimeMillis = System.currentTimeMillis();
                // For example, a click at 5000 ms after one at 4500 ms differs by 500 ms and is
                // ignored. Ignored clicks don't move the timestamp, so the window is measured from
                // the last accepted click.
                if (currentTimeMillis - lastSendCodeTime > 1000) {
                    lastSendCodeTime = currentTimeMillis;
                } else {
                    return;
                }
                phoneNumber = et_registerPhone.getText().toString().trim();
                // Invalidates any earlier verification, so submit waits for a check of the new
                // code.
                verifyCodeValid = false;
                String countryMobile = PreferenceStore.getInstance(getApplicationContext()).getString("countryCode",
                        getString(R.string.default_country_code_number));
                // For example, a stored country code "+44" and phone "7700900123" give
                // "44_7700900123".
                phoneWithCountryCode = new StringBuilder(countryMobile.substring(1)).append("_").append(phoneNumber).toString();
                // The request goes out only for a non-empty number that ValidateUtils accepts.
                // Each other case shows its own toast.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (ValidateUtils.isValidPhone(phoneNumber)) {
                        sendSmsCode();
                    } else {
                        ToastUtils.showToast(this, R.string.msg_phone_number_invalid);
                    }
                } else {
                    ToastUtils.showToast(this, R.string.msg_phone_number_empty);
                }
                break;
            case R.id.tv_bottomTip:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens a bundled asset page rather than a remote URL.
                intent.putExtra("extra_key_url", "file:////android_asset/html/UserServiceAgreement.html");
                intent.putExtra("extra_title", getString(R.string.msg_login_user_agreement));
                startActivity(intent);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage eventBusMessage) {
        if (!isFinishing() && eventBusMessage != null) {
            eventBusMessage.getWhat();
        }
    }

    /**
     * Runs on every start, including the return from the country list. It passes the country label
     * to ShareUtils.setCountryInfo, so the shown country follows the latest choice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ShareUtils.setCountryInfo(this, tv_countryCode, tv_countryCode);
    }
}
