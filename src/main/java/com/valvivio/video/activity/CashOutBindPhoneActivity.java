/*
 * Collects and verifies a phone number before binding a payout account. The time button reads the
 * number once and validates it. It then requests an SMS code and starts the countdown, and stores
 * the returned sms_id in smsId. Each edit of the code field disables submit. Once four or more
 * characters are typed, checkVerifyCode sends smsId and the code, and it re-enables submit only if
 * neither input changed while the check ran. Submit then opens AliPayBindActivity with the number
 * and accountType.
 */
package com.valvivio.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.FileTextUtil;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ValidateUtils;
import com.valvivio.video.view.TimeButton;

public class CashOutBindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CashOutBindPhoneActivity";

    private EditText phoneEt;

    private String phoneNumber;

    private EditText verifyCodeEt;

    private String verifyCode;

    private Button submitButton;

    private TimeButton timeButton;

    /**
     * Passed unchanged to AliPayBindActivity. It falls back to "1" when the intent extra is absent
     * or empty.
     */
    private String accountType = "1";

    /**
     * Set by a successful send and passed to checkVerifyCode. It stays null until a send in this
     * screen returns a non-empty response.
     */
    private String smsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_cash_out);
        accountType = getIntent().getStringExtra("extra_key_account_typE");
        if (TextUtils.isEmpty(accountType)) {
            accountType = "1";
        }
        phoneEt = (EditText) findViewById(R.id.edit_phones);
        verifyCodeEt = (EditText) findViewById(R.id.bp_verification_et);
        submitButton = (Button) findViewById(R.id.bp_submit_btn);
        submitButton.setOnClickListener(this);
        timeButton = (TimeButton)findViewById(R.id.bp_time_btn);
        timeButton.setOnClickListener(this);
        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disabling submit on every edit means a code that was accepted and then changed
                // must be checked again.
                verifyCode = s.toString();
                submitButton.setEnabled(false);
                // A check starts only after the time button has captured a number. Each further
                // keystroke at four or more characters sends another check.
                if (verifyCode.length() >= 4 && !TextUtils.isEmpty(phoneNumber)) {
                    checkVerifyCode();
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setTitle(R.string.bind_phone_number);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bp_submit_btn:
                // Checks that both fields are non-empty. A typed code keeps the button disabled
                // until checkVerifyCode has accepted it for the current number.
                if (TextUtils.isEmpty(verifyCodeEt.getText())) {
                    ToastUtils.showToast(this, R.string.msg_verify_code_empty);
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showToast(this, getString(R.string.msg_phone_number_empty));
                } else {
                    Intent intent = new Intent(this, AliPayBindActivity.class);
                    intent.putExtra("extra_user_phone", phoneNumber);
                    intent.putExtra("extra_key_account_typE", accountType);
                    startActivity(intent);
                }
                break;
            case R.id.bp_time_btn:
                // The number is captured only here, not from later edits of phoneEt, so both the
                // code check and submit use this copy.
                phoneNumber = phoneEt.getText().toString().trim();
                // Submit is disabled because any earlier accepted code belonged to the previous
                // number.
                submitButton.setEnabled(false);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (ValidateUtils.isValidPhone(phoneNumber)) {
                        sendVerifyCode();
                        // The timer starts before the send result arrives; the error paths below
                        // stop it.
                        timeButton.startTimer();
                    } else {
                        ToastUtils.showToast(this, R.string.msg_phone_number_invalid);
                    }
                } else {
                    ToastUtils.showToast(this, R.string.msg_phone_number_empty);
                }
                break;
        }
    }

    private void sendVerifyCode() {
        showLoadingDialog("", false, true);
        ApiHelper.getInstance(this).sendSmsCode(phoneNumber, 4, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onSmsSent((String)data);
            }

            public void onSmsSent(String responseData) {
                dismissLoadingDialog();

                if (!TextUtils.isEmpty(responseData)) {
                    // An empty response leaves the previous smsId in place.
                    smsId = FileTextUtil.getString(responseData, "sms_id");
                }
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                dismissLoadingDialog();
                // On the interval error the countdown keeps running. On an already-bound number it
                // is stopped and the button text is reset so another number can be tried. Any
                // other error code only closes the loading dialog.
                if ("E_SMS_INTERVAL".equals(errorCode)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                } else if ("E_USER_EXISTS".equals(errorCode)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_phone_have_bound);
                    timeButton.stopTimer();
                    timeButton.setText(R.string.get_verification);
                }
            }

            @Override
            public void onFailure(String errorCode) {
                dismissLoadingDialog();
                // The failure string is shown directly as toast text. The timer is reset whether
                // or not that string is empty.
                if (!TextUtils.isEmpty(errorCode)) {
                    ToastUtils.showToast(getApplicationContext(), errorCode);
                }
                timeButton.stopTimer();
                timeButton.setText(R.string.get_verification);
            }
        });
    }

    // 判断手机验证码是否有效
    private void checkVerifyCode() {
        // These snapshots keep the values sent with this request, because the response may arrive
        // after the user has edited either field.
        final String checkedPhone = phoneNumber;
        final String checkedCode = verifyCode;
        ApiHelper.getInstance(this).verifySmsCode(smsId, verifyCode, "phone", new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onVerifyResult((String)data);
            }

            public void onVerifyResult(String responseData) {
                if (!TextUtils.isEmpty(responseData)) {
                    int isRegistered = FileTextUtil.getInt(responseData, "registered");
                    // 1 shows a toast. The code was accepted either way, so submit is enabled
                    // while the number and code are still the ones checked.
                    if (1 == isRegistered) {
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_sns_account_have_bind);
                    }
                    if (checkedPhone.equals(phoneNumber) && checkedCode.equals(verifyCode)) {
                        submitButton.setEnabled(true);
                    }

                    // A conflicted value of 1 shows the same toast as registered. It has no effect
                    // on whether submit was enabled.
                    int isHave = FileTextUtil.getInt(responseData, "conflicted");
                    if (1 == isHave) {
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_sns_account_have_bind);
                    } else if(FileTextUtil.getInt(responseData, "conflicted") == 0) {
                    }
                } else {
                    // An empty response counts as a failed check, so submit stays disabled.
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_verify_failed);
                }
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // Errors and transport failures both show the same toast and leave submit
                // disabled.
                ToastUtils.showToast(getApplicationContext(), R.string.msg_verify_failed);
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(getApplicationContext(), R.string.msg_verify_failed);
            }
        });
    }
}
