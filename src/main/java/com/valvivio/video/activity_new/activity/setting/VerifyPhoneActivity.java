/*
 * Checks that the user still owns the phone number passed in the intent by sending an SMS code to
 * it and submitting the code the user types back. On success it opens BindNewPhoneActivity flagged
 * as a change of bound number, then closes. initViews reads the number (closing at once if it is
 * empty) and ties the next button's background to the code field; initData shows the number. A tap
 * on time_btn runs requestSmsCode, which stores smsId and starts the countdown on success. A tap
 * on next_step runs submitVerifyCode, which sends that smsId with the typed code. Both requests
 * are tagged with this activity.
 */
package com.valvivio.video.activity_new.activity.setting;

import com.valvivio.video.utils.Md5Utils;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.TextActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.phone.VerifyCodeEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ValidateUtils;
import com.valvivio.video.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyPhoneActivity extends BaseInjectActivity {
    @BindView(R.id.time_btn)
    TimeButton verifyBtn;
    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;
    @BindView(R.id.phone_number_tv)
    TextView phoneNum;
    @BindView(R.id.verification_et)
    EditText verifyEt;
    @BindView(R.id.question_tips)
    TextView question;
    @BindView(R.id.next_step)
    Button nextBtn;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    /**
     * Read from the extra_phone_number intent extra in initViews. An empty value closes the
     * screen, so later steps run with a non-empty number.
     */
    private String phoneNumber;
    /**
     * Set from the send-code reply. It stays 0 until a code request succeeds, and submitVerifyCode
     * sends whatever value it holds.
     */
    private int smsId;
    /**
     * Static, so the 1000 ms throttle on time_btn is shared by every instance of this screen in
     * the process. Its starting value of 0 lets the first tap through.
     */
    private static long lastClickTime;

    /**
     * Runs on the main thread and returns early when the screen is finishing or the event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage event) {
        if (isFinishing() || event == null) {
            return;
        }
        event.getWhat();
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        initStatusBar();
        commonTitle.setText(R.string.verify_phone);
        phoneNumber = getIntent().getStringExtra("extra_phone_number");
        // finish() does not end this method, so the return keeps the text watcher from being
        // attached on a screen that is closing.
        if (TextUtils.isEmpty(phoneNumber)) {
            finish();
            return;
        }

        // Only onTextChanged acts. It shows the red rounded background when the trimmed code is
        // non-empty and the gray one otherwise, so input made only of spaces stays gray. The
        // background is only visual; onViewClick does its own length check.
        verifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(verifyEt.getText().toString().trim())) {
                    nextBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_red_round_25));
                } else {
                    nextBtn.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_round_25));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void initData() {
        phoneNum.setText(phoneNumber);
    }

    /**
     * 向服务器请求验证码
     */
    private void requestSmsCode() {
        HttpParams httpParams = new HttpParams();
        // One random value goes into both the signature and the random parameter, so the two
        // describe the same request. It is sent as its decimal string; for example, 0.25 is sent
        // as "0.25".
        double random = Math.random();
        String sign = null;
        try {
            // The signature is the MD5 of the app key, the secret, random, the prefix and the
            // number, joined in that order. If MD5 is unavailable, sign stays null and the request
            // is still sent.
            sign = Md5Utils.md5("YOUR_APP_KEY" + "YOUR_APP_SECRET" + random + ApiUrls.PHONE_PREFIX + phoneNumber);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The phone parameter carries the same prefixed number that went into the signature.
        httpParams.put("phone", ApiUrls.PHONE_PREFIX + phoneNumber);
        httpParams.put("appkey", "YOUR_APP_KEY");
        httpParams.put("random", random + "");
        httpParams.put("sign", sign);
        httpParams.put("type", "5");
        OkGo.<SendCodeEntity>get(ApiUrls.SEND_SMS_CODE)
                .tag(this)
                .params(httpParams)
                .execute(false, new JsonCallback<SendCodeEntity>() {
                    @Override
                    public void onSuccess(Response<SendCodeEntity> response) {
                        SendCodeEntity sendCodeEntity = response.body();
                        // A reply is ignored if the body is null or the screen is closing. The
                        // countdown starts only after a successful reply, and smsId is stored at
                        // the same time.
                        if (sendCodeEntity != null && !isFinishing()) {
                            smsId = sendCodeEntity.getSms_id();
                            verifyBtn.startTimer();
                        }
                    }

                    @Override
                    public void onError(Response<SendCodeEntity> response) {
                        super.onError(response);
                        // A failed request stops the countdown and restores the button's label so
                        // the user can ask again.
                        verifyBtn.stopTimer();
                        verifyBtn.setText(R.string.get_verification);
                    }

                    @Override
                    public void onErrorInfo(String code, String errorInfo) {
                        super.onErrorInfo(code, errorInfo);
                        if (!isFinishing()) {
                            // A non-empty server message takes precedence: it is URL-decoded as
                            // UTF-8, shown, and resets the countdown. Otherwise E_SMS_INTERVAL and
                            // E_SMS_SERVICE each map to a local message without resetting the
                            // timer, and any other code shows nothing.
                            if (!TextUtils.isEmpty(errorInfo)) {
                                try {
                                    ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(errorInfo, "UTF-8"));
                                    verifyBtn.stopTimer();
                                    verifyBtn.setText(R.string.get_verification);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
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
     * 提交校验码
     */
    private void submitVerifyCode() {
        HttpParams httpParams = new HttpParams();
        // Uses the id from the most recent successful send-code reply, or 0 if none has succeeded.
        httpParams.put("sms_id", smsId);
        httpParams.put("sms_code", verifyEt.getText().toString().trim());
        httpParams.put("authtype", "phone");
        OkGo.<VerifyCodeEntity>get(ApiUrls.VERIFY_SMS_CODE)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<VerifyCodeEntity>() {
                    @Override
                    public void onSuccess(Response<VerifyCodeEntity> response) {
                        VerifyCodeEntity verifyCodeEntity = response.body();
                        // Any non-null body counts as a passed check.
                        if (verifyCodeEntity != null && !isFinishing()) {
                            // 校验成功，进入绑定新手机界面
                            Intent intent = new Intent(getApplicationContext(), BindNewPhoneActivity.class);
                            // Marks the next screen as changing an existing bound number rather
                            // than binding a first one.
                            intent.putExtra("extra_is_change_bind_phone", true);
                            startActivity(intent);
                            // Closing here means going back from the new screen does not return to
                            // this one.
                            finish();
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
                    public void onErrorInfo(String code, String errorInfo) {
                        super.onErrorInfo(code, errorInfo);
                        if (!isFinishing()) {
                            try {
                                // errorInfo arrives URL-encoded and is decoded as UTF-8 before
                                // being shown.
                                ToastUtils.showToast(getApplicationContext(), URLDecoder.decode(errorInfo, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.next_step, R.id.time_btn, R.id.question_tips})
    public void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.next_step:
                String verifyCode = verifyEt.getText().toString().trim();
                // The two checks split on length 4. For example, "123" has length 3, so only the
                // prompt toast appears; "1234" has length 4 and is submitted, provided the phone
                // number is non-empty.
                if (verifyCode.length() < 4) {
                    ToastUtils.showToast(this, R.string.prompt_verification_input);
                }
                if (verifyCode.length() >= 4 && !TextUtils.isEmpty(phoneNumber)) {
                    submitVerifyCode();
                }
                break;
            case R.id.question_tips:
                intent = new Intent(this, TextActivity.class);
                // Opens TextActivity with type 1 and the phone-appeal title as its heading.
                intent.putExtra("extra_type", 1);
                intent.putExtra("extra_title", getString(R.string.verify_appeals_phone_error));
                startActivity(intent);
                break;
            case R.id.time_btn:
                long nowTime = System.currentTimeMillis();
                // lastClickTime moves only when a tap is accepted. For example, taps at 0 ms and
                // 800 ms send one request, and a tap at 1200 ms is accepted again.
                if (nowTime - lastClickTime > 1000) {
                    lastClickTime = nowTime;
                    // An empty number and a number that fails ValidateUtils.isValidPhone each show
                    // their own message, and neither sends a request.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        if (ValidateUtils.isValidPhone(phoneNumber)) {
                            requestSmsCode();
                        } else {
                            ToastUtils.showToast(this, R.string.msg_phone_number_invalid);
                        }
                    } else {
                        ToastUtils.showToast(this, R.string.msg_phone_number_empty);
                    }
                }
                break;
            default:
                break;
        }
    }
}
