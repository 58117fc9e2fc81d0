/*
 * Drives one screen used both for phone registration and for password reset, with the mode chosen
 * by the launching intent's action. The user asks for an SMS code, and the send response supplies
 * an sms id. When the first send succeeds for the current mode, a watcher is attached that
 * verifies the code on its own once four characters are typed. submit() goes ahead only after
 * smsSent and codeVerified are both set. It then either hands the phone, hashed password and
 * optional invite code to NewUserInfoFirstActivity or posts a password reset. Each OkGo callback
 * checks isFinishing() before it touches views.
 */
package com.valvivio.video.activity_new.activity.password;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.valvivio.video.activity.TextActivity;
import com.valvivio.video.activity.list.CountryCodeListActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.phone.VerifyCodeEntity;
import com.valvivio.video.bean.user.InviteCodeEntity;
import com.valvivio.video.dialog.PrivacyProtocolDialog;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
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
 * Holds the whole flow as mutable fields. phoneNumber and fullPhone are captured when the
 * send-code button is tapped, smsId comes from the send response, and the boolean flags gate
 * submit(). Views are bound by ButterKnife through the base class.
 */
public class NewRegisterOrRestPasswordActivity extends BaseInjectActivity {

    /**
     * Minimum gap in milliseconds between accepted taps on the send-code button. For example, taps
     * at 5000 and 5800 leave a gap of 800, so the second is ignored, while a tap at 6001 is
     * accepted.
     */
    private static final long TIME_INTERVAL = 1000;
    /**
     * Static, so the last accepted tap time is shared by every instance of this activity and
     * survives the screen being closed and reopened.
     */
    private static long lastSendClickTime;

    private String password;
    /**
     * Captured from the phone field when send-code is tapped, not at submit time. Registration and
     * reset use this captured value even if the field is edited later.
     */
    private String phoneNumber;
    /**
     * True only when the intent action is exactly "action_go_register"; any other or missing
     * action gives the reset-password mode.
     */
    private boolean isRegister;
    @BindView(R.id.v_status_space)
    View vStatusSpace;
    @BindView(R.id.leftTitle)
    AppCompatTextView tv_title;
    @BindView(R.id.iv_common_back)
    AppCompatImageView commonBackBtn;
    @BindView(R.id.country_code_rl)
    RelativeLayout countryLayout;
    @BindView(R.id.et_registerPhone)
    AppCompatEditText et_registerPhone;
    @BindView(R.id.iv_clearNumber)
    AppCompatImageView iv_clearNumber;
    @BindView(R.id.et_verify_code)
    AppCompatEditText et_verify_code;
    @BindView(R.id.et_password)
    AppCompatEditText et_password;
    @BindView(R.id.btn_next)
    AppCompatButton btn_next;
    @BindView(R.id.code)
    AppCompatTextView verifyCode;
    @BindView(R.id.common_title_layout)
    View commonLayout;
    @BindView(R.id.tv_country)
    AppCompatTextView tv_country;
    @BindView(R.id.tv_countryCode)
    AppCompatTextView tv_countryCode;
    @BindView(R.id.tv_country_name)
    AppCompatTextView tv_country_name;
    @BindView(com.magic.channel.R.id.iv_inviteTag)
    AppCompatImageView iv_inviteTag;
    @BindView(R.id.sendCode)
    TimeButton sendSms;
    @BindView(R.id.iv_seePassword)
    AppCompatImageView ic_show_psd;
    @BindView(R.id.inviteCode)
    AppCompatTextView inviteCodeLabel;
    @BindView(R.id.password)
    AppCompatTextView passwordLabel;
    @BindView(R.id.layout_phone)
    View layoutPhone;
    @BindView(R.id.register_rest_psd_new_line)
    View line;
    @BindView(R.id.register_rest_psd_new_line1)
    View line1;
    @BindView(R.id.register_rest_psd_new_line2)
    View line2;
    @BindView(R.id.register_rest_psd_new_line3)
    View line3;
    @BindView(R.id.layout_psd)
    View layoutPsd;
    @BindView(R.id.layout_verify_code)
    View layoutVerifyCode;
    @BindView(R.id.et_invite_code)
    AppCompatEditText et_invite_code;
    @BindView(R.id.register_rest_psd_new_footheels)
    View parentLayout;
    @BindView(R.id.invite_layout)
    RelativeLayout inviteLayout;
    @BindView(R.id.check)
    AppCompatCheckBox mIsAgree;
    @BindView(R.id.tv_bottomTip)
    AppCompatTextView mTvbottomTip;

    private boolean passwordVisible;
    /**
     * Set once the code watcher has been attached after a successful send. It both prevents a
     * second watcher and is one of the two flags submit() requires.
     */
    private boolean smsSent;
    /**
     * Set by a successful verify response; cleared on every accepted send-code tap so that a new
     * code must be verified again.
     */
    private boolean codeVerified;
    /**
     * Holds the result of the most recent invite-code check only. It is not reset when the text
     * changes, so submit() also checks that the code is still 8 characters.
     */
    private boolean inviteCodeValid;

    /**
     * Zero until a send response arrives. verifySmsCode() treats zero as "no code has been sent"
     * and refuses to verify.
     */
    private int smsId;
    /**
     * Country code without its first character, an underscore, then the phone number. For example,
     * a stored "+1" and number "5551234" give "1_5551234". This value is sent and signed when
     * requesting the SMS.
     */
    private String fullPhone;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage event) {
        if (isFinishing() || event == null) {
            return;
        }
        switch (event.getWhat()) {
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registe_rest_psd_new;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {

        setStatusHeight(vStatusSpace);
        // The action decides the title, the button text, whether the invite row shows, the "type"
        // sent with the SMS request and which branch submit() takes.
        isRegister = "action_go_register".equals(getIntent().getAction());
        if (isRegister) {
            //注册
            tv_title.setText(R.string.register);
            inviteLayout.setVisibility(View.VISIBLE);
            btn_next.setText(R.string.next_step);
        } else {
            //找回密码
            tv_title.setText(R.string.forget_password);
            // INVISIBLE rather than GONE, so the invite row still takes up its space and the
            // layout below keeps the same position in both modes.
            inviteLayout.setVisibility(View.INVISIBLE);
            btn_next.setText(R.string.confirm);
        }

        et_registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the phone field has text.
                if (s.length() > 0) {
                    iv_clearNumber.setVisibility(View.VISIBLE);
                } else {
                    iv_clearNumber.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone and password edits re-evaluate the next button. The code field gets its
                // own watcher only after an SMS has been sent.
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
                // The check fires only at the moment the text is exactly 8 characters. Shorter or
                // longer input sends no request and leaves the previous result in place.
                if (inviteCode.length() == 8) {
                    checkInviteCode(inviteCode);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String agreement = getString(R.string.msg_login_user_agreement);
        String privateStr = getString(R.string.private_notice);
        String and = getString(R.string.and);
        // The text is built as prefix, agreement, joining word, then privacy notice. Both span
        // ranges are therefore counted back from the end, and the prefix length never matters.
        String fullStr = getString(R.string.msg_login_agreement) + agreement + and + getString(R.string.private_notice);
        SpannableString sp = new SpannableString(fullStr);
        // setSpan throws if a computed range falls outside the text. The catch then leaves the tip
        // text unset instead of crashing.
        try {
            // Privacy-notice link covering the last privateStr.length() characters. For example,
            // with prefix 10, agreement 4, joiner 3 and notice 5 characters (22 in total), it
            // spans 17 to 22.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    PrivacyProtocolDialog.showDialog(mActivity, false);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mActivity.getResources().getColor(R.color.hot_subject_praise_text_color));
                    ds.setUnderlineText(true);
                }

            }, fullStr.length() - privateStr.length(), fullStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // User-agreement link that ends just before the joining word. With the same lengths it
            // spans 22-5-3-4 = 10 to 22-5-3 = 14, which is exactly the agreement text.
            sp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(mActivity, TextActivity.class);
                    intent.putExtra("extra_type", 0);
                    intent.putExtra("extra_title", getString(R.string.msg_login_user_agreement));
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mActivity.getResources().getColor(R.color.hot_subject_praise_text_color));
                    ds.setUnderlineText(true);
                }
            }, fullStr.length() - privateStr.length() - and.length() - agreement.length(), fullStr.length() - privateStr.length() - and.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Stops the default highlight colour from appearing behind a link while it is being
            // tapped.
            mTvbottomTip.setHighlightColor(Color.TRANSPARENT);
            mTvbottomTip.setText(sp);
            // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so
            // neither link would respond.
            mTvbottomTip.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enabling needs three things: at least 4 characters of code, exactly 11 characters of phone
     * and at least 6 characters of password. A phone of 10 or 12 characters keeps the button
     * disabled even if every other field is filled.
     */
    private void updateNextButtonState() {
        if (et_verify_code.getText().toString().length() >= 4
                && et_registerPhone.getText().toString().length() == 11
                && et_password.getText().toString().length() >= 6) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
    }

    /**
     * Attaches the verify-code watcher at most once. Later successful sends return early, so typed
     * codes never trigger two verifications.
     */
    private void addVerifyCodeWatcher() {
        if (smsSent) {
            return;
        }
        smsSent = true;
        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification fires only when the length passes through exactly 4. Pasting a
                // longer code or typing a fifth character does not trigger another request.
                if (s.length() == 4) {
                    hideKeyboard(et_verify_code, NewRegisterOrRestPasswordActivity.this);
                    verifySmsCode();
                }

                // Runs on every edit, including the clearing done after a failed verification, so
                // the next button follows the code field.
                updateNextButtonState();
            }
        });
    }

    /**
     * Asks the server whether the 8-character invite code is accepted. The tag icon shows pass or
     * fail, and inviteCodeValid is updated from isCheck(). Responses with an empty body change
     * nothing.
     */
    private void checkInviteCode(String code) {

        OkGo.<InviteCodeEntity>get(ApiUrls.CHECK_INVITE_CODE)
                .params("code", code)
                .execute(new JsonCallback<InviteCodeEntity>() {

                    @Override
                    public void onSuccess(Response<InviteCodeEntity> response) {
                        InviteCodeEntity entity = response.body();
                        if (entity != null && !isFinishing()) {
                            iv_inviteTag.setVisibility(View.VISIBLE);
                            inviteCodeValid = entity.isCheck();
                            if (entity.isCheck()) {
                                iv_inviteTag.setImageResource(R.drawable.login_icon_test_pass);
                            } else {
                                iv_inviteTag.setImageResource(R.drawable.ic_register_code_fail);
                            }
                        }
                    }
                });
    }

    /**
     * Requests an SMS for fullPhone, signed with an MD5 over the secret, a random number and the
     * phone. The random number is also sent, so the server can recompute the same signature.
     */
    private void sendSmsCode() {
        Log.e("app-log", "==2=");
        HttpParams httpParams = new HttpParams();
        double random = Math.random();
        String sign = null;
        // If MD5 is unavailable, sign stays null and is still put into the request.
        try {
            // request signature: md5 of secret + random + phone
            sign = Md5Utils.md5("YOUR_API_SECRET" + random + fullPhone);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        httpParams.put("phone", fullPhone);
        httpParams.put("appkey", "YOUR_APP_KEY");
        httpParams.put("random", "" + random);
        httpParams.put("sign", sign);
        // Type "0" asks for a registration code and "1" for a reset code.
        if (isRegister) {
            httpParams.put("type", "0");
        } else {
            httpParams.put("type", "1");
        }
        // Tagged with the activity, so requests can be cancelled through OkGo by that tag.
        OkGo.<SendCodeEntity>get(ApiUrls.SEND_SMS_CODE)
                .tag(this)
                .params(httpParams)
                .execute(false, new JsonCallback<SendCodeEntity>() {

                    @Override
                    public void onSuccess(Response<SendCodeEntity> response) {
                        SendCodeEntity entity = response.body();
                        if (entity != null && !isFinishing()) {
                            // Stored before checking the registered flag, so a later verify can
                            // use this id even when this send is treated as a refusal.
                            smsId = entity.getSms_id();

                            // The timer and code watcher start only when the server's registered
                            // flag fits the mode. A registered number is refused for registration,
                            // an unregistered one is refused for reset, and any other flag value
                            // does nothing.
                            if (1 == entity.getRegistered()) {
                                if (isRegister) {
                                    ToastUtils.showToast(NewRegisterOrRestPasswordActivity.this, R.string.msg_phone_registered);
                                } else {
                                    sendSms.startTimer();
                                    addVerifyCodeWatcher();
                                }
                            } else if (entity.getRegistered() == 0) {
                                if (isRegister) {
                                    sendSms.startTimer();
                                    addVerifyCodeWatcher();
                                } else {
                                    ToastUtils.showToast(NewRegisterOrRestPasswordActivity.this, R.string.msg_phone_not_registered);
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
                    public void onErrorInfo(String code, String message) {
                        super.onErrorInfo(code, message);
                        if (!isFinishing()) {
                            // A non-empty server message takes priority and is shown URL-decoded.
                            // The error code picks a built-in message only when the message is
                            // empty.
                            if (!TextUtils.isEmpty(message)) {
                                try {
                                    ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(message, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else if ("E_USER_EXISTS".equals(code)) {
                                if (isRegister) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                                }
                            } else if ("E_USER_NOT_EXISTS".equals(code)) {
                                if (!isRegister) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_not_registered);
                                }
                            } else if (code.equals("E_SMS_INTERVAL")) {
                                ToastUtils.showToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                            } else if (code.equals("E_SMS_SERVICE")) {
                                ToastUtils.showToast(getApplicationContext(), R.string.msg_server_exception_retry);
                            }

                        }
                    }
                });

    }

    /**
     * Hides the soft keyboard for the window that holds the given field. The flag value 0 requests
     * no special hiding behaviour.
     */
    private void hideKeyboard(AppCompatEditText editText, Context context) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                editText.getWindowToken(), 0);
    }

    /**
     * Runs the same guards a server call would need first: network, a non-empty code of at least 4
     * characters, and a known smsId. A failed guard shows a toast and sends nothing.
     */
    private void verifySmsCode() {
        if (!NetworkUtils.checkNetwork(this, true)) {
            return;
        }
        String verifyCode = et_verify_code.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(this, R.string.msg_verify_code_empty);
            return;
        }
        if (verifyCode.length() < 4) {
            ToastUtils.showToast(this, R.string.msg_verify_code_invalid);
            return;
        }
        if (smsId == 0) {
            ToastUtils.showToast(this, R.string.msg_verify_failed);
            return;
        }
        HttpParams params = new HttpParams();
        params.put("sms_id", smsId);
        // The code is trimmed before sending, although the length checks above use the untrimmed
        // text.
        params.put("sms_code", et_verify_code.getText().toString().trim());
        params.put("authtype", "phone");
        OkGo.<VerifyCodeEntity>get(ApiUrls.VERIFY_SMS_CODE)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<VerifyCodeEntity>() {

                    @Override
                    public void onSuccess(Response<VerifyCodeEntity> response) {
                        VerifyCodeEntity entity = response.body();
                        if (entity != null && !isFinishing()) {
                            int registered = entity.getRegistered();
                            // Registration with an already-registered number is refused here as
                            // well. Every other case with flag 0 or 1 marks the code as verified,
                            // and any other flag leaves codeVerified unchanged.
                            if (1 == registered) {
                                if (isRegister) {
                                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_registered);
                                } else {
                                    codeVerified = true;
                                }
                            } else if (registered == 0) {
                                codeVerified = true;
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
                    public void onErrorInfo(String code, String message) {
                        super.onErrorInfo(code, message);
                        if (!isFinishing()) {
                            // Clearing the field also runs the code watcher, which disables the
                            // next button, and focus returns so the user can retype.
                            et_verify_code.setText("");
                            et_verify_code.requestFocus();
                            try {
                                ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(message, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    /**
     * Returns silently unless an SMS was sent and its code verified. It then checks the password
     * and the agreement box in order, and the first failure shows its own toast and stops.
     */
    private void submit() {

        password = et_password.getText().toString().trim();
        if (!smsSent || !codeVerified) {
            return;
        }

        // Each non-zero result from the strength check maps to its own message. The empty check
        // comes first, so an empty password always gets the "empty" message.
        int passwordValidCode = ValidateUtils.checkPasswordStrength(password);
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, R.string.msg_password_empty);
            return;
        } else if (1 == passwordValidCode) {
            ToastUtils.showToast(this, R.string.msg_password_space);
            return;
        } else if (2 == passwordValidCode) {
            ToastUtils.showToast(this, R.string.msg_password_chinese);
            return;
        } else if (3 == passwordValidCode) {
            ToastUtils.showToast(this, R.string.msg_password_asterisk);
            return;
        } else if (password.length() < 6) {
            ToastUtils.showToast(this, R.string.msg_password_length);
            return;
        }

        if (!mIsAgree.isChecked()) {
            ToastUtils.showToast(this, R.string.please_agree);
            return;
        }

        if (isRegister) {

            Bundle bundle = new Bundle();
            bundle.putString("authtype", "PHONE");
            // An invite code is optional. If any text is present, though, it must have passed the
            // server check and be 8 characters long, or registration is blocked.
            if (!TextUtils.isEmpty(et_invite_code.getText().toString())) {
                if (inviteCodeValid && et_invite_code.getText().length() == 8) {
                    bundle.putString("invite_code", et_invite_code.getText().toString());
                } else {
                    ToastUtils.showToast(this, R.string.enter_correct_invite_code);
                    return;
                }
            }
            // Uses the phone captured at send time with ApiUrls.PHONE_PREFIX, not the
            // country-prefixed fullPhone used for the SMS request.
            bundle.putString("token", ApiUrls.PHONE_PREFIX + phoneNumber);
            if (!TextUtils.isEmpty(password)) {
                try {
                    // Only the MD5 hash of the password goes into the bundle. If hashing throws,
                    // the password key is left out.
                    bundle.putString("password", Md5Utils.md5(password));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(this, NewUserInfoFirstActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // Fields are cleared after the next screen starts. The flags smsSent and codeVerified
            // are not reset here.
            et_registerPhone.setText("");
            et_password.setText("");
            et_verify_code.setText("");
            et_invite_code.setText("");

        } else {
            resetPassword();
        }
    }

    /**
     * Posts the MD5 of the trimmed password together with the phone captured at send time. The
     * screen closes only after a response with a non-empty body.
     */
    private void resetPassword() {

        String md5Password = "";
        try {
            md5Password = Md5Utils.md5(et_password.getText().toString().trim());
        } catch (NoSuchAlgorithmException ignored) {
        }

        OkGo.<BaseEntity>post(ApiUrls.RESET_PASSWORD)
                .params("phone", ApiUrls.PHONE_PREFIX + phoneNumber)
                .params("password", md5Password)
                .execute(new JsonCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(Response<BaseEntity> response) {

                        BaseEntity entity = response.body();
                        if (entity != null && !isFinishing()) {
                            ToastUtils.showToast(NewRegisterOrRestPasswordActivity.this, R.string.msg_reset_password_success);
                            et_registerPhone.setText("");
                            et_password.setText("");
                            et_verify_code.setText("");
                            et_invite_code.setText("");
                            finish();
                        }

                    }

                    @Override
                    public void onErrorInfo(String code, String message) {
                        super.onErrorInfo(code, message);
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
    @OnClick({R.id.iv_common_back, R.id.country_code_rl, R.id.sendCode, R.id.iv_clearNumber, R.id.btn_next, R.id.iv_seePassword, R.id.tv_countryCode})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next: {
                submit();
                break;
            }
            case R.id.country_code_rl:
            // Both the country row and the code text open the country list. The result is picked
            // up through onStart() when the user comes back.
            case R.id.tv_countryCode: {
                startActivity(new Intent(this, CountryCodeListActivity.class));
                break;
            }
            case R.id.iv_clearNumber: {
                et_registerPhone.setText("");
                et_registerPhone.requestFocus();
                break;
            }

            case R.id.iv_common_back: {
                finish();
                break;
            }
            case R.id.iv_seePassword: {
                // Switches between the show and hide icons, tints each white and swaps the
                // transformation method. The cursor is then placed at the end, because changing
                // the transformation can move it.
                if (!passwordVisible) {
                    ic_show_psd.setImageResource(R.drawable.icon_show_psd);
                    Drawable drawable = ic_show_psd.getDrawable();
                    ic_show_psd.setImageDrawable(ShareUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.WHITE)));
                    passwordVisible = true;
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                } else {
                    ic_show_psd.setImageResource(R.drawable.icon_close_psd);
                    Drawable drawable = ic_show_psd.getDrawable();
                    ic_show_psd.setImageDrawable(ShareUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.WHITE)));
                    passwordVisible = false;
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                }
                break;
            }

            case R.id.sendCode: {
                long currentTimeMillis = System.currentTimeMillis();
                // The gap must be strictly greater than TIME_INTERVAL, so a tap exactly 1000 ms
                // after the last accepted one is still ignored.
                if (currentTimeMillis - lastSendClickTime > TIME_INTERVAL) {
                    lastSendClickTime = currentTimeMillis;
                    phoneNumber = et_registerPhone.getText().toString().trim();
                    // A new send always invalidates an earlier verification, even if this tap
                    // later fails validation or the network request.
                    codeVerified = false;
                    // Reads the country code saved in preferences, falling back to the default
                    // resource. Its first character is then dropped when fullPhone is built.
                    String countryCode = PreferenceStore.getInstance(getApplicationContext()).getString("countryCode", getString(R.string.default_country_code_number));
                    fullPhone = new StringBuilder(countryCode.substring(1)).append("_").append(phoneNumber).toString();
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // fullPhone is built before validation, but sendSmsCode() runs only for a
                        // non-empty phone that ValidateUtils accepts.
                        if (ValidateUtils.isValidPhone(phoneNumber)) {
                            sendSmsCode();
                        } else {
                            ToastUtils.showToast(this, R.string.msg_phone_number_invalid);
                        }
                    } else {
                        ToastUtils.showToast(this, R.string.msg_phone_number_empty);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the return from CountryCodeListActivity, so the country
        // name and code views are updated each time the screen becomes visible.
        super.onStart();
        ShareUtils.setCountryInfo(this, tv_country_name, tv_countryCode);
    }

}
