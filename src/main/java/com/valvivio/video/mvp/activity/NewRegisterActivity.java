/*
 * Runs a phone form in one of two modes, chosen by the launching intent's action: account
 * registration or password reset. The user first requests a code with a signed GET, which also
 * returns an SMS id. Once four or more characters are typed, a second request checks the code, and
 * each code the server accepts is stored against the phone text it was checked for. The final
 * button goes on only when the current phone and code match a stored pair. It then either passes
 * the details to the next registration screen or posts the new password directly. Editing the
 * phone empties the code box, requesting a new code forgets all stored pairs, and a RefreshEvent
 * on the event bus closes the screen.
 */
package com.valvivio.video.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.list.CountryCodeListActivity;
import com.valvivio.video.base.mvp.EmptyActivity;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.phone.VerifyCodeEntity;
import com.valvivio.video.bean.user.InviteCodeEntity;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.mvp.event.RefreshEvent;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.Md5Utils;
import com.valvivio.video.utils.NetworkUtils;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ValidateUtils;
import com.valvivio.video.view.TimeButton;
import com.valvivio.video.view_new.CheckableImageButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：注册|重置密码
 */
public class NewRegisterActivity extends EmptyActivity {
    private AppCompatImageView clearPhoneButton; //清空输入框
    private AppCompatTextView nationalCodeText; //国家编码
    private AppCompatEditText phoneInput; //手机号码
    private CheckableImageButton passwordToggleButton; //显示 或者 隐藏密码
    private TimeButton getVerifyCodeButton; //获取验证码
    private AppCompatEditText verifyCodeInput; //验证码
    private AppCompatEditText passwordInput; //密码
    private AppCompatEditText inviteCodeInput; //邀请字符

    private boolean registerMode; //注册模式 true注册 false重置密码
    /**
     * Written only in verifySmsCode's success callback, keyed by the phone text read when that
     * request started. validateAndNext and resetPassword look up the trimmed current phone and
     * need an exact match. Cleared on each get-code click, and cleared and set to null in
     * onDestroy.
     */
    private ArrayMap<String, String> phoneVerifyCodes; //key 手机号 value此手机号请求到的验证码
    /**
     * Set from every successful send response and 0 until one arrives. verifySmsCode refuses to
     * run while it is 0. A later send overwrites it, so only the latest id is used for
     * verification.
     */
    private int smsId; //验证码id
    /**
     * Holds the last code sent for verification; validateAndNext and resetPassword read the input
     * box into their own locals instead.
     */
    private String verifyCode; //验证码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register);
        // Registered here so onEventMessage can close the screen; onDestroy unregisters to balance
        // this call.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        initViews();
    }

    private void initViews() {
        // Any other action, including none, selects reset-password mode.
        registerMode = "action_go_register".equals(getIntent().getAction());
        phoneVerifyCodes = new ArrayMap<>();
        findViewById(R.id.new_register_close).setOnClickListener(this::onCloseClick);
        nationalCodeText = findViewById(R.id.new_register_national_code);
        // Uses the stored country code, or the default when none is saved; a pick from
        // CountryCodeListActivity only changes this label and is not written back here.
        nationalCodeText.setText(PreferenceStore.getInstance().getString("countryCode", "+86"));
        phoneInput = findViewById(R.id.new_register_phone);
        clearPhoneButton = findViewById(R.id.new_register_clear_phone_number);
        AppCompatTextView titleText = findViewById(R.id.new_register_title);
        View inviteCodeLayout = findViewById(R.id.new_register_invite_code_layout);
        clearPhoneButton.setOnClickListener(this::onClearPhoneClick);
        getVerifyCodeButton = findViewById(R.id.new_register_get_verify_code);
        verifyCodeInput = findViewById(R.id.new_register_verify_code);
        passwordInput = findViewById(R.id.new_register_pwd);
        passwordToggleButton = (CheckableImageButton) findViewById(R.id.new_register_pwd_btn);
        inviteCodeInput = findViewById(R.id.new_register_invite_code);
        AppCompatCheckedTextView nextButton = findViewById(R.id.new_register_next);
        nationalCodeText.setOnClickListener(this::onCountryCodeClick);
        getVerifyCodeButton.setOnClickListener(this::onGetVerifyCodeClick);
        passwordToggleButton.setOnClickListener(this::onPasswordToggleClick);

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(verifyCodeInput.getText() == null){
                    return;
                }
                int length = verifyCodeInput.getText().length();
                // Sends a verification request on every edit that leaves four or more characters.
                // Typing a six-digit code therefore sends three requests, at four, five and six
                // characters, and each accepted reply overwrites the stored code for that phone.
                if (length >= 4) {
                    verifySmsCode();
                }
            }
        });

        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(inviteCodeInput.getText() == null){
                    return;
                }
                int length = inviteCodeInput.getText().length();
                // Checks only at exactly eight characters, the same length validateAndNext
                // demands. The server's answer is shown as a toast and does not gate the next
                // step.
                if (length == 8) {
                    checkInviteCode(inviteCodeInput.getText().toString());
                }
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the phone empties the code box, so a code verified for one number
                // cannot stay in place for another. Emptying it leaves zero characters, so the
                // code watcher sends no request.
                verifyCodeInput.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(phoneInput.getText() == null){
                    return;
                }
                String phoneNumber = phoneInput.getText().toString().trim();
                // Whitespace-only input counts as empty because of the trim, so the clear button
                // stays hidden.
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 0) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });

        nextButton.setOnClickListener(this::onNextClick);

        // Only register mode shows the invite-code field, and validateAndNext reads it only in
        // that mode.
        if (registerMode) {
            titleText.setText("注册");
            inviteCodeLayout.setVisibility(View.VISIBLE);
            nextButton.setText("下一步");
        } else {
            titleText.setText("忘记密码");
            inviteCodeLayout.setVisibility(View.GONE);
            nextButton.setText("确定");
        }

    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onClearPhoneClick(View view) {
        // Setting the phone to empty also fires the phone watcher, which empties the code box a
        // second time and hides the clear button.
        verifyCodeInput.setText("");
        phoneInput.setText("");
    }

    private void onCountryCodeClick(View v) {
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, CountryCodeListActivity.class), 100);
    }

    private void onGetVerifyCodeClick(View v) {
        AnalyticsUtils.logEventSimple("register_finish");
        //避免同一个验证码可以输入多个手机号的判断，重置密码或者注册模式点击获取验证码就清空
        verifyCodeInput.setText("");
        // Forgetting every accepted pair means a code verified before this click no longer passes
        // validateAndNext, even for the same phone.
        phoneVerifyCodes.clear();
        sendVerifyCode();
    }

    private void onPasswordToggleClick(View v) {
        // The checked state shows the password as plain text and the unchecked state masks it.
        passwordToggleButton.setChecked(!passwordToggleButton.isChecked());
        if (passwordToggleButton.isChecked()) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void onNextClick(View v){
        validateAndNext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null result intent leaves the label as it was.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("national_code");
                nationalCodeText.setText(code);
            }
        }
    }

    private void sendVerifyCode() {
        if(phoneInput.getText() == null){
            return;
        }
        // The phone is read untrimmed; if ValidateUtils rejects it, the method returns without any
        // message.
        final String phone = phoneInput.getText().toString();

        if (!ValidateUtils.isValidPhone(phone)) {
            return;
        }
        HttpParams params = new HttpParams();
        // A new random value is drawn for each request. It is sent as a field and is also part of
        // the MD5 sign, together with the fixed string and the prefixed phone, so every request
        // carries a different sign.
        double random = Math.random();
        String sign = null;
        try {
            sign = Md5Utils.md5("SIGN_SECRET_PLACEHOLDER" + random + ApiUrls.PHONE_PREFIX + phone);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The phone goes out with ApiUrls.PHONE_PREFIX in front. resetPassword and the
        // registration token use the same form.
        params.put("phone", ApiUrls.PHONE_PREFIX + phone);
        params.put("appkey", "APP_KEY_PLACEHOLDER");
        params.put("random", "" + random);
        params.put("sign", sign);
        //0注册 1忘记密码
        if (registerMode) {
            params.put("type", "0");
        } else {
            params.put("type", "1");
        }

        OkGo.<SendCodeEntity>get(ApiUrls.sendSmsCodeUrl).tag(this).params(params).execute
                (false, new JsonCallback<SendCodeEntity>() {

                    @Override
                    public void onSuccess(Response<SendCodeEntity> response) {
                        SendCodeEntity codeEntity = response.body();
                        if (codeEntity != null && !isFinishing()) {
                            // The SMS id is stored whatever the reply says. The timer starts only
                            // when the number suits the mode: registered in reset mode,
                            // unregistered in register mode. The opposite case shows a toast, and
                            // any other registered value does nothing.
                            smsId = codeEntity.getSms_id();
                            if (1 == codeEntity.getRegistered()) {
                                if (registerMode) {
                                    ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_phone_registered);
                                } else {
                                    getVerifyCodeButton.startTimer();
                                }
                            } else if (codeEntity.getRegistered() == 0) {
                                //当前手机号码未被注册
                                if (registerMode) {
                                    getVerifyCodeButton.startTimer();
                                } else {
                                    ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_phone_not_registered);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SendCodeEntity> response) {
                        super.onError(response);
                        isFinishing();
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMsg) {
                        super.onErrorInfo(errorCode, errorMsg);
                        if (!isFinishing()) {
                            // A non-empty message is URL-decoded and shown as it is. Error codes
                            // are turned into local messages only when the message is empty, and
                            // the two user-existence codes are shown only in the mode they
                            // conflict with.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                try {
                                    ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(errorMsg, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if ("E_USER_EXISTS".equals(errorCode)) {
                                    if (registerMode) {
                                        Toast.makeText(NewRegisterActivity.this, R.string.msg_phone_registered, Toast.LENGTH_SHORT).show();
                                    }
                                } else if ("E_USER_NOT_EXISTS".equals(errorCode)) {
                                    //当前手机号码未被注册 对应重置密码
                                    if (!registerMode) {
                                        Toast.makeText(NewRegisterActivity.this, R.string.msg_phone_not_registered, Toast.LENGTH_SHORT).show();
                                    }
                                } else if (errorCode.equals("E_SMS_INTERVAL")) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                                } else if (errorCode.equals("E_SMS_SERVICE")) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_server_exception_retry);
                                }
                            }
                        }

                    }
                });
    }

    private void verifySmsCode() {
        // Returns early when NetworkUtils reports no usable network.
        if (!NetworkUtils.checkNetwork(this, true)) {
            return;
        }
        if(verifyCodeInput.getText() == null){
            return;
        }
        verifyCode = verifyCodeInput.getText().toString();
        // The phone is read untrimmed at request time and captured for the callback, so the stored
        // pair records the number as it was then, even if the box changes before the reply.
        final String phone = phoneInput.getText().toString();//存在号码变成验证码不能跟手机号一一对应

        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_verify_code_empty);
            return;
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            if (verifyCode.length() < 4) {
                ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_verify_code_invalid);
                return;
            }
        }
        // A zero id means no send reply has arrived yet, so there is nothing to verify against.
        if (smsId == 0) {
            ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_verify_failed);
            return;
        }
        HttpParams params = new HttpParams();
        // The code is copied to a final local so the callback stores the value that was actually
        // sent, not whatever verifyCode holds when the reply arrives.
        final String sentCode = verifyCode;
        params.put("sms_id", smsId);
        params.put("sms_code", sentCode);
        params.put("authtype", "phone");
        OkGo.<VerifyCodeEntity>get(ApiUrls.verifySmsCodeUrl).tag(this).params(params).execute(new JsonCallback<VerifyCodeEntity>() {
            @Override
            public void onSuccess(Response<VerifyCodeEntity> response) {
                //验证成功
                VerifyCodeEntity codeEntity = response.body();
                if (codeEntity != null && !isFinishing()) {
                    // The pair is stored before the registered flag is checked. In register mode
                    // an already-registered number is warned about but still gets its pair stored.
                    phoneVerifyCodes.put(phone, sentCode);
                    Log.e("验证码", "保存的手机号 --> " + phone);

                    if (1 == codeEntity.getRegistered()) {
                        if (registerMode) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                        }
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
                    try {
                        // The server message is URL-decoded before display; if decoding fails,
                        // only a stack trace is printed.
                        ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(errorMsg, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void checkInviteCode(String inviteCode) {
        if (!NetworkUtils.checkNetwork(this, true)) {
            return;
        }
        // The success value is cast to InviteCodeEntity, but only a fixed success toast is shown;
        // failures show the message from the callback.
        ApiHelper.getInstance(this).getInviteCodeInfo(inviteCode, new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                if (!isFinishing()) {
                    ToastUtils.showToast(NewRegisterActivity.this, msg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                showInviteCodeResult((InviteCodeEntity) obj);
            }

            public void showInviteCodeResult(InviteCodeEntity entity) {
                if (!isFinishing()) {
                    ToastUtils.showToast(NewRegisterActivity.this, "邀请码校验成功!");
                }
            }
        });
    }

    private void validateAndNext() {
        // Null editables end the method silently, before any message.
        if(passwordInput.getText() == null || phoneInput.getText() == null || verifyCodeInput.getText() == null){
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(NewRegisterActivity.this, "手机号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(NewRegisterActivity.this, "验证码不能为空！");
            return;
        }
        // Example: after "1234" is accepted for 13800000000, the map holds that pair. Typing a
        // different number clears the code box, and re-entering "1234" then finds no entry for the
        // new number, so TextUtils.equals fails and the mismatch toast appears.
        if (!TextUtils.equals(verifyCode, phoneVerifyCodes.get(phone))) {
            ToastUtils.showToast(NewRegisterActivity.this, "当前手机号与验证码不匹配！");
            return;
        }
        String password = passwordInput.getText().toString().trim();
        // Strength is computed before the empty check. Results 1, 2 and 3 each have their own
        // message, and any other value moves on to the length rule. For example, "abc12" passes
        // the strength checks but stops at the length check, since 5 is under 6.
        int result = ValidateUtils.checkPasswordStrength(password);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_password_empty);
            return;
        }
        if (1 == result) {
            ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_password_space);
            return;
        }
        if (2 == result) {
            ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_password_chinese);
            return;
        }
        if (3 == result) {
            ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_password_asterisk);
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_password_length);
            return;
        }
        if (registerMode) {
            AnalyticsUtils.logEvent("register");
            Bundle bundle = new Bundle();
            bundle.putString("authtype", "PHONE");
            // The invite code is optional. An empty value is skipped, but any non-empty value that
            // is not exactly 8 characters stops the step.
            if(inviteCodeInput.getText() != null){
                String inviteCode = inviteCodeInput.getText().toString().trim();

                if (!TextUtils.isEmpty(inviteCode)) {
                    if (inviteCode.length() != 8) {
                        ToastUtils.showToast(NewRegisterActivity.this, R.string.enter_correct_invite_code);
                        return;
                    }
                    bundle.putString("invite_code", inviteCode);
                }
            }
            if(phoneInput.getText() == null){
                return;
            }
            // The phone is read and trimmed again here; the registration token is this value with
            // the prefix.
            phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(NewRegisterActivity.this, "电话号码不能为空！");
                return;
            }
            bundle.putString("token", ApiUrls.PHONE_PREFIX + phone);
            // If hashing throws, the password key is left out of the bundle and the next screen
            // still starts.
            try {
                bundle.putString("password", Md5Utils.md5(password));
            } catch (Exception e) {
                Log.e("密码加密异常", "getMD5 string failed !", e);
            }
            // The registration flag and every bundle entry travel in the same intent to
            // ReplenishRegisterActivity.
            Intent intent = new Intent(NewRegisterActivity.this, ReplenishRegisterActivity.class);
            intent.putExtra("extra_is_register", true);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            resetPassword();
        }
    }

    private void resetPassword() {
        // Repeats the phone and code checks because it builds the request from the input boxes
        // itself; the password rules were already applied in validateAndNext.
        if(passwordInput.getText() == null || phoneInput.getText() == null || verifyCodeInput.getText() == null){
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        String verifyCode = verifyCodeInput.getText().toString().trim();

        Log.e("验证码", "当前手机号 --> " + phone);

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(NewRegisterActivity.this, "手机号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(NewRegisterActivity.this, "验证码不能为空！");
            return;
        }
        Log.e("验证码", "ArrayMap(" + phone + ") 是否有对应的验证码：" + (phoneVerifyCodes.get(phone) != null));
        if (!TextUtils.equals(verifyCode, phoneVerifyCodes.get(phone))) {
            ToastUtils.showToast(NewRegisterActivity.this, "当前手机号与验证码不匹配！");
            return;
        }

        // If hashing throws, the empty string is posted as the password.
        String password = "";
        try {
            password = Md5Utils.md5(passwordInput.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any non-null body counts as a successful reset: the screen shows the success toast and
        // finishes. Server error codes and transport errors each show their own fixed message.
        OkGo.<BaseEntity>post(ApiUrls.resetPasswordUrl)
                .params("phone", ApiUrls.PHONE_PREFIX + phone)
                .params("password", password)
                .execute(new JsonCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity baseEntity = response.body();
                        if (baseEntity != null && !isFinishing()) {
                            //重置成功
                            ToastUtils.showToast(NewRegisterActivity.this, R.string.msg_reset_password_success);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(RefreshEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Callbacks that arrive after this point check isFinishing before they touch the map, so
        // setting it to null here is not reached by them.
        if (phoneVerifyCodes != null) {
            phoneVerifyCodes.clear();
            phoneVerifyCodes = null;
        }
    }
}
