/*
 * Drives one screen for both phone registration and password reset, with the mode chosen from the
 * launching intent's action. Tapping the send-code button validates the phone, builds a signed SMS
 * request and, if the server's registered flag fits the mode, starts the countdown and attaches
 * the verify-code watcher. Typing a four-character code then triggers server verification, which
 * sets isPhoneVerified. Submit needs both isCodeRequested and isPhoneVerified and checks the
 * password. It then either passes a bundle to NewUserInfoFirstActivity for registration or posts a
 * password reset. The phone, fullPhone and smsId captured at send-code time are reused by every
 * later request.
 */
package com.valvivio.video.activity_new.activity.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.activity.list.CountryCodeListActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.phone.VerifyCodeEntity;
import com.valvivio.video.bean.user.InviteCodeEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.Md5Utils;
import com.valvivio.video.utils.NetworkUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ValidateUtils;
import com.valvivio.video.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码  注册 逻辑处理都在这里
 */
public class RegisterOrRestPasswordActivity extends BaseInjectActivity {

    /**
     * Static, so the one-second send-code debounce is shared by every instance of this screen and
     * survives recreation. It changes only when a tap is accepted.
     */
    private static long lastClickTime;
    @BindView(R.id.v_status_space)
    View vStatusSpace;
    @BindView(R.id.et_invite_code)
    AppCompatEditText et_invite_code;
    @BindView(R.id.et_registerPhone)
    AppCompatEditText et_registerPhone;
    @BindView(R.id.et_password)
    AppCompatEditText et_password;
    @BindView(R.id.iv_seePassword)
    AppCompatImageView ic_show_psd;
    @BindView(R.id.et_verify_code)
    AppCompatEditText et_verify_code;
    @BindView(R.id.btn_next)
    AppCompatButton btn_next;
    @BindView(R.id.sendCode)
    TimeButton sendSms;
    @BindView(R.id.iv_clearNumber)
    AppCompatImageView iv_clearNumber;
    @BindView(R.id.register_rest_psd_layout)
    View rootLayout;
    @BindView(R.id.code)
    AppCompatTextView verifyCodeLabel;

    @BindView(R.id.password)
    AppCompatTextView psdLabel;

    @BindView(R.id.register_rest_layout_1)
    View layout1;

    @BindView(R.id.register_rest_layout_2)
    View layout2;
    @BindView(R.id.register_rest_layout_3)
    View layout3;
    @BindView(R.id.register_rest_psd_line1)
    View line1;
    @BindView(R.id.register_rest_psd_line2)
    View line2;
    @BindView(R.id.register_rest_psd_line3)
    View line3;
    @BindView(R.id.register_rest_psd_line4)
    View line4;


    @BindView(R.id.leftTitle)
    AppCompatTextView tv_title;
    @BindView(R.id.tv_countryCode)
    AppCompatTextView tv_countryCode;
    @BindView(R.id.invite_layout)
    RelativeLayout inviteLayout;

    @BindView(R.id.inviteCode)
    AppCompatTextView inviteCodeLabel;
    @BindView(com.magic.channel.R.id.iv_inviteTag)
    AppCompatImageView iv_inviteTag;

    @BindView(R.id.iv_common_back)
    AppCompatImageView commonBackBtn;
    @BindView(R.id.common_title_layout)
    View commonTitleLayout;
    /**
     * Set once, when the verify-code watcher is first attached after a successful code request,
     * and never cleared. submit treats it as proof that a code was sent.
     */
    private boolean isCodeRequested;
    /**
     * Set true only by a successful verify response and reset to false on every accepted send-code
     * tap, so requesting a new code forces a fresh verification.
     */
    private boolean isPhoneVerified;
    /**
     * Holds the last invite-code check result. submit reads it only in register mode and only when
     * the invite field is non-empty.
     */
    private boolean isInviteCodeValid;
    private String password;
    /**
     * Country code minus its first character, an underscore, then the phone. For example, a stored
     * "+44" and "7700900123" give "44_7700900123". Used only for the SMS request and its
     * signature.
     */
    private String fullPhone;
    /**
     * Trimmed phone text captured when send-code is tapped. Register and reset use this copy, not
     * the live field, so edits made after tapping are not sent.
     */
    private String phone;
    /**
     * SMS id from the send-code response. Zero means no code has been issued, and verifySmsCode
     * refuses to run.
     */
    private int smsId;

    private boolean isRegisterMode;


    private boolean isPasswordVisible;

    @Override
    protected void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        if (isFinishing() || message == null) {
            return;
        }
        switch (message.getWhat()) {
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        // Only the exact action "action_go_register" selects register mode. Any other action,
        // including a missing one, gives reset mode, because equals is called on the literal.
        isRegisterMode = "action_go_register".equals(getIntent().getAction());
        if (isRegisterMode) {
            tv_title.setText(R.string.register);
            inviteLayout.setVisibility(View.VISIBLE);
            btn_next.setText(getString(R.string.next_step));
        } else {
            tv_title.setText(R.string.forget_password);
            // INVISIBLE rather than GONE keeps the invite row's space, so the layout does not
            // shift between modes.
            inviteLayout.setVisibility(View.INVISIBLE);
            btn_next.setText(getString(R.string.confirm));
        }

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
                // Re-checks the next button after every phone edit, since a valid phone is one of
                // its three conditions.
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
                // Checks the invite code whenever an edit leaves exactly 8 characters. Going to 9
                // does not clear isInviteCodeValid, so submit checks the length again.
                if (inviteCode.length() == 8) {
                    checkInviteCode(inviteCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Enables the next button only when the code has at least 4 characters, the trimmed phone
     * passes validation, and the untrimmed password has at least 6 characters. Code edits reach
     * this method only after the verify-code watcher is attached.
     */
    private void updateNextButtonState() {
        if (et_verify_code.getText().toString().length() < 4
                || !ValidateUtils.isValidPhone(et_registerPhone.getText().toString().trim())
                || et_password.getText().toString().length() < 6
        ) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

    private void addVerifyCodeWatcher() {
        // The flag makes attaching idempotent. Without it, each repeated code request would add
        // another watcher and verify the same code several times.
        if (isCodeRequested) {
            return;
        }
        isCodeRequested = true;
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verifies only when the length is exactly 4. Typing "1234" verifies once, and a
                // fifth character does not send a second request.
                if (s.length() == 4) {
                    //校验验证码
                    hideKeyboard(et_verify_code, RegisterOrRestPasswordActivity.this);
                    verifySmsCode();
                }
                // Runs after the optional verify call, so the button always reflects the code's
                // current length.
                updateNextButtonState();
            }
        });
    }

    /**
     * Sends a GET with the code. On success it shows the pass or fail icon and stores the result.
     * Failures leave the icon and flag as they were.
     */
    private void checkInviteCode(String inviteCode) {
        GetRequest<InviteCodeEntity> request = OkGo.<InviteCodeEntity>get(ApiUrls.CHECK_INVITE_CODE)
                .params("code", inviteCode);
        request.execute(new JsonCallback<InviteCodeEntity>() {
            @Override
            public void onSuccess(Response<InviteCodeEntity> response) {
                InviteCodeEntity inviteCodeEntity = response.body();
                // A missing body or a closing activity ends the callback before any view is
                // touched.
                if (inviteCodeEntity == null || isFinishing()) {
                    return;
                }
                iv_inviteTag.setVisibility(View.VISIBLE);
                isInviteCodeValid = inviteCodeEntity.isCheck();
                if (inviteCodeEntity.isCheck()) {
                    iv_inviteTag.setImageResource(R.drawable.login_icon_test_pass);
                } else {
                    iv_inviteTag.setImageResource(R.drawable.ic_register_code_fail);
                }
            }
        });
    }

    /**
     * Signs the request with MD5 of the secret, a random double and fullPhone. The random value is
     * sent too, so the server can recompute the same sign. If MD5 is unavailable, sign stays null
     * and is sent as is.
     */
    private void requestSmsCode() {

        Log.e("app-log", "==2=");
        HttpParams params = new HttpParams();
        String sign = null;
        double rand = Math.random();
        try {
            sign = Md5Utils.md5("YOUR_APP_SIGN_SECRET" + rand + fullPhone);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

        params.put("phone", fullPhone);
        params.put("appkey", "YOUR_APP_KEY");
        params.put("random", rand + "");
        params.put("sign", sign);
        // Type "0" asks for a registration code and "1" for a reset code.
        if (isRegisterMode) {
            params.put("type", "0");
        } else {
            params.put("type", "1");
        }

        GetRequest<SendCodeEntity> request = OkGo.<SendCodeEntity>get(ApiUrls.SEND_SMS_CODE)
                .tag(this)
                .params(params);
        request.execute(false, new JsonCallback<SendCodeEntity>() {
            @Override
            public void onSuccess(Response<SendCodeEntity> response) {
                SendCodeEntity sendCodeEntity = response.body();
                if (sendCodeEntity == null || isFinishing()) {
                    return;
                }
                // smsId is stored before the registered check, so a mode mismatch still leaves a
                // usable id even though no timer or watcher starts.
                smsId = sendCodeEntity.getSms_id();
                // Register mode accepts only registered 0, and reset mode accepts only registered
                // 1. For example, reset mode with 0 shows "not registered" and starts no timer.
                // Any other value does nothing.
                if (1 == sendCodeEntity.getRegistered()) {
                    if (isRegisterMode) {
                        ToastUtils.showToast(RegisterOrRestPasswordActivity.this, R.string.msg_phone_registered);
                    } else {
                        sendSms.startTimer();
                        addVerifyCodeWatcher();
                    }
                } else if (sendCodeEntity.getRegistered() == 0) {
                    if (isRegisterMode) {
                        sendSms.startTimer();
                        addVerifyCodeWatcher();
                    } else {
                        ToastUtils.showToast(RegisterOrRestPasswordActivity.this, R.string.msg_phone_not_registered);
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
            public void onErrorInfo(String errorCode, String errorMsg) {
                super.onErrorInfo(errorCode, errorMsg);
                if (isFinishing()) {
                    return;
                }
                // A non-empty server message wins and is shown URL-decoded. The code-to-string
                // mapping applies only when the message is empty, and unmatched codes show
                // nothing.
                if (!TextUtils.isEmpty(errorMsg)) {
                    try {
                        String result = URLDecoder.decode(errorMsg, "UTF-8");
                        ToastUtils.showToast(getApplicationContext(), result);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if ("E_USER_EXISTS".equals(errorCode)) {
                    // An existing-user error is shown only in register mode, and a not-exists
                    // error only in reset mode, so each mode hides the error that does not concern
                    // it.
                    if (isRegisterMode) {
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                    }
                } else if ("E_USER_NOT_EXISTS".equals(errorCode)) {
                    if (!isRegisterMode) {
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_not_registered);
                    }
                } else if (errorCode.equals("E_SMS_INTERVAL")) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                } else if (errorCode.equals("E_SMS_SERVICE")) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_server_exception_retry);
                }
            }
        });
    }

    private void hideKeyboard(AppCompatEditText et_verify_code, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_verify_code.getWindowToken(), 0);
    }

    /**
     * Guards on network, code length and smsId, then sends the trimmed code with the stored smsId.
     * The length check uses the untrimmed text.
     */
    private void verifySmsCode() {
        if (!NetworkUtils.checkNetwork(this, true)) {
            return;
        }
        String smsCode = et_verify_code.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToast(this, R.string.msg_verify_code_empty);
            return;
        } else if (smsCode.length() < 4) {
            ToastUtils.showToast(this, R.string.msg_verify_code_invalid);
            return;
        } else if (smsId == 0) {
            ToastUtils.showToast(this, R.string.msg_verify_failed);
            return;
        }

        HttpParams params = new HttpParams();
        params.put("sms_id", smsId);
        params.put("sms_code", et_verify_code.getText().toString().trim());
        params.put("authtype", "phone");

        GetRequest<VerifyCodeEntity> request = OkGo.<VerifyCodeEntity>get(ApiUrls.VERIFY_SMS_CODE)
                .tag(this)
                .params(params);
        request.execute(new JsonCallback<VerifyCodeEntity>() {
            @Override
            public void onSuccess(Response<VerifyCodeEntity> response) {
                VerifyCodeEntity verifyCodeEntity = response.body();
                if (verifyCodeEntity == null || isFinishing()) {
                    return;
                }
                // Registered 1 verifies the phone only in reset mode, while register mode shows
                // "already registered". Registered 0 verifies in either mode, and other values
                // leave the flag unchanged.
                final int registered = verifyCodeEntity.getRegistered();
                if (1 == registered) {
                    if (isRegisterMode) {
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                    } else {
                        isPhoneVerified = true;
                    }
                } else if (registered == 0) {
                    isPhoneVerified = true;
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
            public void onErrorInfo(String errorCode, String errorMsg) {
                super.onErrorInfo(errorCode, errorMsg);
                if (isFinishing()) {
                    return;
                }
                // Clearing the field fires the watcher with length 0, which skips verification and
                // disables the next button. Focus returns so the user can retype.
                et_verify_code.setText("");
                et_verify_code.requestFocus();
                try {
                    String result = URLDecoder.decode(errorMsg, "UTF-8");
                    ToastUtils.showToast(getApplicationContext(), result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns with no message when no code was sent or verification has not succeeded, so the
     * enabled button can do nothing. The checks then run in order: empty, the strength codes, then
     * length.
     */
    private void submit() {
        // Trimmed before checking, so "  abcd  " enables the button (8 characters untrimmed) but
        // fails the length check here (4 characters).
        password = et_password.getText().toString().trim();
        if (!isCodeRequested || !isPhoneVerified) {
            return;
        }

        // Computed before the empty check. An empty password still hits the empty branch first.
        int isWrong = ValidateUtils.checkPasswordStrength(password);

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.msg_password_empty);
            return;
        } else if (1 == isWrong) {//含空格
            ToastUtils.showToast(this, R.string.msg_password_space);
            return;
        } else if (2 == isWrong) {//含汉字
            ToastUtils.showToast(this, R.string.msg_password_chinese);
            return;
        } else if (3 == isWrong) {//含*
            ToastUtils.showToast(this, R.string.msg_password_asterisk);
            return;
        } else if (password.length() < 6) {
            ToastUtils.showToast(this, R.string.msg_password_length);
            return;
        }

        if (isRegisterMode) {
            Bundle bundle = new Bundle();
            bundle.putString("authtype", "PHONE");
            // The invite code is optional. Once entered, it must be exactly 8 characters and have
            // passed the server check, or submit stops with a toast.
            if (!TextUtils.isEmpty(et_invite_code.getText().toString())) {
                if (isInviteCodeValid && et_invite_code.getText().length() == 8) {
                    bundle.putString("invite_code", et_invite_code.getText().toString());
                } else {
                    ToastUtils.showToast(this, R.string.enter_correct_invite_code);
                    return;
                }
            }
            // The token uses the phone without its country code, joined to the API's phone prefix.
            bundle.putString("token", ApiUrls.PHONE_PREFIX + phone);
            if (!TextUtils.isEmpty(password)) {
                try {
                    // Only the MD5 hash is passed on. If hashing throws, the bundle has no
                    // password key.
                    bundle.putString("password", Md5Utils.md5(password));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            // This screen stays under the next one, and its fields are cleared. The verification
            // flags keep their values.
            Intent intent = new Intent(this, NewUserInfoFirstActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            et_registerPhone.setText("");
            et_password.setText("");
            et_verify_code.setText("");
            et_invite_code.setText("");
        } else {
            resetPassword();
        }
    }

    /**
     * Hashes the trimmed field again rather than reading the password field. If MD5 throws, the
     * empty initial string is sent.
     */
    private void resetPassword() {

        String password_md5 = "";
        try {
            password_md5 = Md5Utils.md5(et_password.getText().toString().trim());
        } catch (NoSuchAlgorithmException ignored) {
        }
        // Posts the prefixed phone without its country code, plus the hash.
        PostRequest<BaseEntity> request = OkGo.<BaseEntity>post(ApiUrls.RESET_PASSWORD)
                .params("phone", ApiUrls.PHONE_PREFIX + phone)
                .params("password", password_md5);
        request.execute(new JsonCallback<BaseEntity>() {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                BaseEntity baseEntity = response.body();
                if (baseEntity == null || isFinishing()) {
                    return;
                }
                ToastUtils.showToast(RegisterOrRestPasswordActivity.this, R.string.msg_reset_password_success);
                et_registerPhone.setText("");
                et_password.setText("");
                et_verify_code.setText("");
                et_invite_code.setText("");
                // Success clears the fields and closes the screen. Both kinds of failure only show
                // a toast and keep the input.
                finish();
            }

            @Override
            public void onErrorInfo(String errorCode, String errorMsg) {
                super.onErrorInfo(errorCode, errorMsg);
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showToast(getApplicationContext(), R.string.msg_reset_password_failed);
            }

            @Override
            public void onError(Response<BaseEntity> response) {
                super.onError(response);
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showToast(getApplicationContext(), R.string.msg_network_bad_check_retry);
            }
        });
    }

    @Override
    @OnClick({R.id.btn_next, R.id.iv_seePassword, R.id.sendCode, R.id.tv_countryCode, R.id.iv_common_back, R.id.iv_clearNumber})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submit();
                break;
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_seePassword:
                // Switches between masked and plain text and swaps the eye icon. setSelection
                // moves the cursor to the end after the transformation changes.
                if (isPasswordVisible) {
                    ic_show_psd.setImageResource(R.drawable.icon_close_psd);
                    isPasswordVisible = false;
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    ic_show_psd.setImageResource(R.drawable.icon_show_psd);
                    isPasswordVisible = true;
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }
                break;
            case R.id.sendCode:
                long currentTime = System.currentTimeMillis();
                // Taps closer than 1000 ms to the last accepted one are dropped. For example, taps
                // at 0, 800 and 1200 ms send at 0 and 1200 only.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                } else {
                    return;
                }
                phone = et_registerPhone.getText().toString().trim();
                // Cleared before validation, so even a rejected tap forces the next code to be
                // verified again.
                isPhoneVerified = false;
                String countryCode = PreferenceStore.getInstance(getApplicationContext()).getString("countryCode",
                        getString(R.string.default_country_code_number));
                // Built before the phone is validated. substring(1) assumes the stored code has a
                // one-character prefix.
                fullPhone = new StringBuilder(countryCode.substring(1)).append("_").append(phone).toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (ValidateUtils.isValidPhone(phone)) {
                        requestSmsCode();
                    } else {
                        ToastUtils.showToast(this, R.string.msg_phone_number_invalid);
                        return;
                    }
                } else {
                    ToastUtils.showToast(this, R.string.msg_phone_number_empty);
                    return;
                }
                break;
            case R.id.tv_countryCode:
                // Opens the country list. onStart refreshes the label when this screen becomes
                // visible again.
                startActivity(new Intent(this, CountryCodeListActivity.class));
                break;
            case R.id.iv_clearNumber:
                et_registerPhone.setText("");
                et_registerPhone.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from the country picker, so the code label
        // shows the current selection.
        ShareUtils.setCountryInfo(this, tv_countryCode, tv_countryCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registe_rest_psd;
    }
}
