/*
 * Runs the reset-password screen for a signed-in user, whose phone number comes from the user's
 * auth entries. onStart fills in the country code and number, and the send button asks the server
 * for an SMS code and keeps the returned smsId. The confirm button is enabled only when the code
 * and both password fields are non-blank. It checks the passwords locally, verifies the code
 * against smsId and, only if that succeeds, posts the MD5 of the new password. Every network
 * callback checks isFinishing before touching the views, and a successful reset stores a
 * preference flag and finishes with RESULT_OK.
 */
package com.valvivio.video.activity_new.activity.password;

import com.valvivio.video.utils.Md5Utils;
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
import android.widget.Toast;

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
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.phone.VerifyCodeEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 忘记密码
 */
public class ForgetPasswordActivity extends BaseInjectActivity {
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.tv_common_title)
    TextView commonTitle; //标题
    //国家码
    @BindView(R.id.country_code)
    TextView countryCodeTv;
    //手机号
    @BindView(R.id.phone_contacts_tv)
    TextView phoneTv;
    //验证码
    @BindView(R.id.verification_et)
    EditText verifyCode;
    @BindView(R.id.et_input_new)
    EditText inputET; //输入新密码
    //是否显示新密码
    @BindView(R.id.show_password_iv)
    ImageView ic_show_psd;

    //确认密码
    @BindView(R.id.et_input_agagin)
    EditText inputETAgain;
    //确定密码是否显示
    @BindView(R.id.show_confirm_password_iv)
    ImageView ic_show_psd_agagin;

    //验证码按钮
    @BindView(R.id.new_time_btn)
    TimeButton verifyBtn;
    //确认完成修改按钮
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * Zero until a send request succeeds; submitVerifyCode sends whatever value it holds.
     */
    private int smsId; //发送验证后服务器返回的验证ID
    /**
     * Set from the auth token in onStart and overwritten from the displayed number when the send
     * button is pressed; used in the SMS request, the toast mask and the reset request.
     */
    private String phone;
    /**
     * Both flags start false, matching the masked fields, and flip on each tap of their eye icon.
     */
    private boolean passwordVisible; //密码显示与不显示
    private boolean confirmPasswordVisible; //二次确认密码显示

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage msg) {
        // Ignores events once the screen has begun finishing, or when no message arrives.
        if (isFinishing() || msg == null)
            return;
        msg.getWhat();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initViews() {
        //根据系统栏的高度动态的设置空间占位位置
        setStatusHeight(vStatusSpace);
        registerEventBus();
        //设置当前页面标题
        commonTitle.setText(R.string.reset_password);

        // One watcher shared by the three inputs re-checks all of them on any edit, so the button
        // tracks the current state of every field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputFilled()) {
                    confirmBtn.setEnabled(true);
                } else {
                    confirmBtn.setEnabled(false);
                }
            }
        };

        //监听EditText的变化，方便设置完成按钮的enable状态
        verifyCode.addTextChangedListener(watcher);
        inputET.addTextChangedListener(watcher);
        inputETAgain.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        User user = YZBApplication.getCurrentUser();
        // Runs on every start, so the displayed number is refreshed from the current user each
        // time the screen returns.
        applyUserAuth(user);
    }

    /**
     * 应用用户认证
     */
    private void applyUserAuth(User user) {
        if (null != user) {
            // Every auth entry is passed on; if several are of type phone, the last one decides
            // the displayed number.
            for (User.AuthEntity entity : user.getAuth()) {
                showPhoneAuth(entity.getType(), entity.getToken());
            }
        }
    }

    /**
     * 显示手机认证
     */
    private void showPhoneAuth(String type, String token) {
        if ("phone".equals(type)
                && !TextUtils.isEmpty(token)) {
            // When the split yields at least two parts, the first is shown as the country code
            // with a leading + and the second as the number, e.g. parts 86 and 13800000000 display
            // as +86 and 13800000000.
            String[] tokenArray = TextFormatUtils.splitByUnderscore(token);
            String phoneStr = token;
            // With a single part the whole token is kept as phone, but neither label is updated.
            if (tokenArray.length > 1) {
                phoneStr = tokenArray[1];
            }
            phone = phoneStr;
            if (!TextUtils.isEmpty(phone)) {
                if (tokenArray.length >= 2) {
                    countryCodeTv.setText("+" + tokenArray[0]);
                    phoneTv.setText(tokenArray[1]);
                }
            }
        }
    }

    //判断所有的输入框中的内容是否全部都填充了内容
    private boolean isInputFilled() {
        // Whitespace-only input counts as empty, matching the trimming done when the values are
        // sent.
        if (!TextUtils.isEmpty(verifyCode.getText().toString().trim())
                && !TextUtils.isEmpty(inputET.getText().toString().trim())
                && !TextUtils.isEmpty(inputETAgain.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    /**
     * 请求发送短信
     */
    private void requestSmsCode() {
        String countryCode = countryCodeTv.getText().toString();
        // Drops the first character of the country label, the + added in showPhoneAuth, and joins
        // code and number with an underscore, e.g. +86 and 13800000000 give 86_13800000000.
        StringBuilder realPhone = new StringBuilder(countryCode.substring(1));
        realPhone.append("_").append(phone);
        HttpParams requestParams = new HttpParams();
        // The random value is sent as a parameter and is also mixed into the MD5 sign together
        // with the joined phone, so the request carries both.
        double random = Math.random();
        String sign = null;
        try {
            sign = Md5Utils.md5("YOUR_SMS_SIGN_SECRET" + random + realPhone.toString());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the sign stays null and the request is still sent.
            e.printStackTrace();
        }
        requestParams.put("phone", realPhone.toString());
        requestParams.put("appkey", "YOUR_APP_KEY");
        requestParams.put("random", random + "");
        requestParams.put("sign", sign);
        requestParams.put("type", "1");

        Request request = OkGo.get(ApiUrls.SMS_SEND).tag(this);
        ((GetRequest) request.params(requestParams)).execute(false, new JsonCallback<SendCodeEntity>() {
            @Override
            public void onSuccess(Response<SendCodeEntity> response) {
                SendCodeEntity result = response.body();
                if (null != result && !isFinishing()) {
                    smsId = result.getSms_id();
                    // Masks the middle of the number, so 13812345678 becomes 138****5678; this
                    // assumes phone has at least seven characters.
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.verify_code_send) + phone.substring(0, 3)
                            + "****" + phone.substring(7));
                    // The countdown starts only after the server confirms the send.
                    verifyBtn.startTimer();//开始计时
                }
            }

            @Override
            public void onError(Response<SendCodeEntity> response) {
                super.onError(response);
                if (!isFinishing()) {
                    //重置按钮状态
                    verifyBtn.stopTimer();
                    verifyBtn.setText(R.string.get_verification);
                }
            }

            @Override
            public void onErrorInfo(String errorCode, String errorInfo) {
                super.onErrorInfo(errorCode, errorInfo);
                if (!isFinishing()) {
                    // A server-supplied message is URL-decoded as UTF-8 and shown as is. Only when
                    // it is empty are the known error codes mapped to local strings, and any other
                    // code shows nothing.
                    if (!TextUtils.isEmpty(errorInfo)) {
                        try {
                            Toast.makeText(getApplicationContext(), URLDecoder.decode(errorInfo, "UTF-8"), Toast.LENGTH_SHORT).show();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if ("E_USER_NOT_EXISTS".equals(errorCode)) {
                            Toast.makeText(getApplicationContext(), R.string.msg_phone_not_registered, Toast.LENGTH_SHORT).show();
                        } else if (errorCode.equals("E_SMS_INTERVAL")) {
                            Toast.makeText(getApplicationContext(), R.string.msg_get_sms_duration_too_short, Toast.LENGTH_SHORT).show();
                        } else if (errorCode.equals("E_SMS_SERVICE")) {
                            Toast.makeText(getApplicationContext(), R.string.msg_server_exception_retry, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    //提交验证码进行校验
    private void submitVerifyCode() {
        HttpParams params = new HttpParams();
        // Pairs the typed code with the smsId from the last successful send request.
        params.put("sms_id", smsId);
        params.put("sms_code", verifyCode.getText().toString().trim());
        params.put("authtype", "phone");
        Request request = OkGo.get(ApiUrls.SMS_VERIFY).tag(this);
        ((GetRequest) request.params(params)).execute(new JsonCallback<VerifyCodeEntity>() {
            @Override
            public void onSuccess(Response<VerifyCodeEntity> response) {
                VerifyCodeEntity verifyResult = response.body();
                if (null != verifyResult && !isFinishing()) {
                    // The password is posted only after the code is accepted, so a wrong code
                    // never reaches the reset endpoint.
                    resetPassword();
                }
            }

            @Override
            public void onError(Response<VerifyCodeEntity> response) {
                super.onError(response);
            }

            @Override
            public void onErrorInfo(String errorCode, String errorInfo) {
                super.onErrorInfo(errorCode, errorInfo);
                if (!isFinishing()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_verify_failed);
                }
            }
        });
    }

    private void resetPassword() {
        String passwordMd5 = "";
        try {
            // Only the MD5 of the trimmed password is sent; if hashing fails, the empty string set
            // above is sent instead.
            passwordMd5 = Md5Utils.md5(inputET.getText().toString().trim());
        } catch (NoSuchAlgorithmException e) {
            Logger2.error("ForgetPasswordActivity", "getMD5 string failed !", e);
        }
        // The phone parameter is ApiUrls.PHONE_PREFIX followed by the bare number, unlike the
        // joined country-code form used in the SMS request.
        Request request = OkGo.post(ApiUrls.RESET_PASSWORD).tag(this);
        ((PostRequest) request.params("phone", ApiUrls.PHONE_PREFIX + phone))
                .params("password", passwordMd5)
                .execute(false, new JsonCallback<BaseEntity>() {
                    @Override
                    public void onStart(Request<BaseEntity, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opens when the request starts, and onFinish closes
                        // it.
                        showLoadingDialog(R.string.loading_data, false, true);
                    }

                    @Override
                    public void onSuccess(Response<BaseEntity> response) {
                        BaseEntity message = response.body();
                        if (null != message && !isFinishing()) {
                            PreferenceStore store = PreferenceStore.getInstance(getApplicationContext());
                            // Records that the user now has a password before returning RESULT_OK
                            // to the caller.
                            store.putBoolean("user_set_password", true);
                            ForgetPasswordActivity.this.setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorInfo) {
                        super.onErrorInfo(errorCode, errorInfo);
                        if (!isFinishing()) {
                            ToastUtils.showToast(getApplicationContext(), R.string.msg_verify_failed);
                        }
                    }

                    @Override
                    public void onError(Response<BaseEntity> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            // Server-reported errors show the verify-failed message, while
                            // transport errors ask the user to check the network.
                            ToastUtils.showToast(ForgetPasswordActivity.this, R.string.msg_network_bad_check_retry);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The dialog is dismissed only while the activity is not finishing; the
                        // success path has already called finish.
                        if (!isFinishing()) {
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    private void validateAndSubmit() {

        String inputPassWord = inputET.getText().toString().trim();
        String inputPasswordAgain = inputETAgain.getText().toString().trim();
        //先判断两次输入的是不是一致，再判断密码是否合法，最后判断密码的长度
        if (!inputPasswordAgain.equals(inputPassWord)) {
            ToastUtils.showToast(getApplicationContext(), R.string.msg_inconsistent_password);
            return;
        } else {
            if (!isPasswordValid(inputPassWord)) {
                ToastUtils.showToast(getApplicationContext(), R.string.msg_password_invalid);
                return;
            } else {
                if (inputPassWord.length() >= 6 && inputPasswordAgain.length() >= 6) {
                    submitVerifyCode();
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_password_invalid);
                }
            }
        }
    }

    /*只包含a-z、A-Z、0-9中的字符，才算合法*/
    public boolean isPasswordValid(String password) {
        // Accepts 6 to 20 ASCII letters or digits and nothing else: abc123 passes, abc12 is too
        // short and abc_123 has an underscore.
        return Pattern.matches("[a-zA-Z\\d]{6,20}", password);
    }

    @OnClick({R.id.new_time_btn, R.id.iv_common_back, R.id.confirm_btn, R.id.show_confirm_password_iv, R.id.show_password_iv})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            //发送验证码
            case R.id.new_time_btn:
                // Reads the number from its label, so the SMS goes to the number on screen.
                phone = phoneTv.getText().toString().trim(); //取当前显示的手机号码
                requestSmsCode();
                break;
            //返回上一页
            case R.id.iv_common_back:
                finish();
                break;
            //确认修改按钮
            case R.id.confirm_btn:
                validateAndSubmit();
                break;
            //显示隐藏第二次确认密码的显示与不显示
            case R.id.show_confirm_password_iv:
                if (!confirmPasswordVisible) {
                    //如果不显示,则切换显示与不显示
                    ic_show_psd_agagin.setImageResource(R.drawable.icon_show_psd);
                    confirmPasswordVisible = true;
                    // Shows the text in plain form; moving the selection to the end keeps the
                    // cursor after the last character once the transformation changes.
                    inputETAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    inputETAgain.setSelection(inputETAgain.getText().toString().length());
                } else {
                    //切换是否显示
                    ic_show_psd_agagin.setImageResource(R.drawable.icon_close_psd);
                    confirmPasswordVisible = false;
                    inputETAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    inputETAgain.setSelection(inputETAgain.getText().toString().length());
                }
                break;
            // Same toggle as above for the new-password field, with its own flag.
            case R.id.show_password_iv:
                if (!passwordVisible) {
                    //如果不显示,则切换显示与不显示
                    ic_show_psd.setImageResource(R.drawable.icon_show_psd);
                    passwordVisible = true;
                    inputET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    inputET.setSelection(inputET.getText().toString().length());
                } else {
                    ic_show_psd.setImageResource(R.drawable.icon_close_psd);
                    passwordVisible = false;
                    inputET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    inputET.setSelection(inputET.getText().toString().length());
                }
                break;
        }
    }

}
