/*
 * Runs the final step of a third-party cash-out. It shows the bound bank card and the withdrawable
 * amount passed in by the caller, requests an SMS verification code for the user's phone, and
 * submits the withdrawal with that code. initData fills phone, bankInfo and availableAmount before
 * any click. A successful sendSmsCode stores smsId, which submitCashOut then sends back with the
 * typed code. The card can be swapped through SaveBlankActivity, whose result replaces bankInfo,
 * and a server status of 1 moves on to SucCashOutActivity.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import com.valvivio.video.utils.Md5Utils;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.phone.SendCodeEntity;
import com.valvivio.video.bean.third_cash_out.BindBankInfoEntity;
import com.valvivio.video.bean.third_cash_out.CashStatusEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.TimeButton;
import com.valvivio.video.view.gift.anim2.AnimEndListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComfirmBlankActivity extends BaseInjectActivity {

    @BindView(R.id.new_time_btn)
    TimeButton verifyBtn;
    @BindView(R.id.verification_et)
    EditText verifyEt;
    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;
    @BindView(R.id.blank_number_tv)
    TextView blankNumTv;
    @BindView(R.id.blank_name_tv)
    TextView blankNameTv;
    @BindView(R.id.comfirm_btn)
    Button comfirmBtn;
    @BindView(R.id.toast_error_tv)
    TextView ErrorTv;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.cash_out_tv)
    TextView cashAmount;
    @BindView(R.id.toast_content)
    TextView successTv;

    /**
     * National number taken from the user's phone auth token; it is sent with PHONE_PREFIX and
     * masked in the sent-code notice.
     */
    private String phone;
    /**
     * Id from the latest successful code request; it stays 0 until one succeeds and is posted with
     * the code on confirm.
     */
    private int smsId;
    /**
     * Amount in hundredths of the currency unit, read from the intent; it is shown divided by 100
     * and posted unchanged as the whole withdrawal amount.
     */
    private long availableAmount;
    /**
     * Static, so the two-second throttle on code requests spans every instance of this screen, not
     * just the current one.
     */
    private static long lastClickTime;
    /**
     * Replaced in initData by the intent extra and again by a card-change result, so this initial
     * instance is never displayed.
     */
    private BindBankInfoEntity bankInfo = new BindBankInfoEntity();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage eventBusMessage) {
        // Events delivered while the screen is closing are ignored.
        if (isFinishing()) {
            return;
        }
        if (eventBusMessage != null) {
            switch (eventBusMessage.getWhat()) {
                default:
                    break;
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out_new;
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        registerEventBus();
        commonTitle.setText(R.string.tripartite_cash_out);
        verifyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm is enabled only once the code has at least four characters. For example,
                // "123" keeps it disabled, "1234" enables it, and deleting back to three
                // characters disables it again.
                if (editable.length() >= 4) {
                    comfirmBtn.setEnabled(true);
                } else {
                    comfirmBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadPhone(YZBApplication.getCurrentUser());
        // The caller must pass the card as "bank_info"; without it the screen closes at once.
        bankInfo = (BindBankInfoEntity) getIntent().getSerializableExtra("bank_info");
        availableAmount = getIntent().getLongExtra("available_amount", 0);

        if (bankInfo != null) {
            // With availableAmount 12345 this shows 123.45, and with 5 it shows 0.05, since the
            // pattern keeps at least one integer digit and exactly two decimals.
            DecimalFormat df = new DecimalFormat("#0.00");
            cashAmount.setText(getResources().getString(R.string.crash_limit_amount) + df.format((double) availableAmount / 100));
            blankNameTv.setText(bankInfo.getOpenBankName());
            blankNumTv.setText(bankInfo.getDisplayBankNo());
        } else {
            finish();
        }
    }

    private void loadPhone(User user) {
        // With no logged-in user, phone stays null.
        if (user != null) {
            List<User.AuthEntity> authEntities = user.getAuth();
            // Every auth entry is scanned without breaking out of the loop, so if several have
            // type phone, the last one wins.
            for (User.AuthEntity authEntity : authEntities) {
                if ("phone".equals(authEntity.getType())) {
                    // A token such as A_B yields B, while a token with no underscore is used
                    // whole.
                    String[] tokenArray = TextFormatUtils.splitByUnderscore(authEntity.getToken());
                    phone = (tokenArray.length > 1 ? tokenArray[1] : authEntity.getToken());
                }
            }
        }
    }

    private void sendSmsCode() {
        HttpParams httpParams = new HttpParams();
        // The same double is concatenated into the signed text and also sent as random, so both
        // carry the identical Double.toString form.
        double mRandom = new SecureRandom().nextDouble();
        String strSign = null;
        try {
            // request signature over key, random value and phone
            strSign = Md5Utils.md5("YOUR_APP_KEY_AND_SECRET" + mRandom + ApiUrls.PHONE_PREFIX + this.phone);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        httpParams.put("phone", ApiUrls.PHONE_PREFIX + phone);
        httpParams.put("appkey", "YOUR_APP_KEY");
        httpParams.put("random", mRandom + "");
        httpParams.put("sign", strSign);
        httpParams.put("type", 7 + "");
        OkGo.<SendCodeEntity>get(ApiUrls.SEND_SMS_CODE)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<SendCodeEntity>() {
                    @Override
                    public void onSuccess(Response<SendCodeEntity> response) {
                        SendCodeEntity sendCodeEntity = response.body();
                        if (sendCodeEntity != null) {
                            // Checked after the body arrives, so a screen closed mid-request skips
                            // all view updates.
                            if (isFinishing()) {
                                return;
                            }
                            // Saved for submitCashOut, which sends it alongside the typed code.
                            smsId = sendCodeEntity.getSms_id();
                            // Masks the middle of the phone: it keeps characters 0 to 2, inserts
                            // four asterisks, then appends everything from index 7 onward, so an
                            // eleven-digit number shows its first three and last four digits.
                            successTv.setText(getResources().getString(R.string.verify_code_send) + phone.substring(0, 3) + "****" + phone.substring(7));
                            successTv.setVisibility(View.VISIBLE);
                            // The countdown starts only after the server confirms, so the button
                            // stays usable when the request fails.
                            verifyBtn.startTimer();
                        }
                    }

                    @Override
                    public void onError(Response<SendCodeEntity> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            ToastUtils.showGrayToast(ComfirmBlankActivity.this, R.string.msg_network_bad_check_retry);
                            // A network failure stops any countdown and restores the button label
                            // so the user can ask again.
                            verifyBtn.stopTimer();
                            verifyBtn.setText(R.string.get_verification);
                        }
                    }

                    @Override
                    public void onErrorInfo(String errCode, String errMsg) {
                        super.onErrorInfo(errCode, errMsg);
                        if (!isFinishing()) {
                            // A server message is URL-decoded as UTF-8 and shown. Only when it is
                            // empty are the two known codes mapped to local messages, and any
                            // other code shows nothing.
                            if (!TextUtils.isEmpty(errMsg)) {
                                try {
                                    ToastUtils.showGrayToast(getApplicationContext(), URLDecoder.decode(errMsg, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (errCode.equals("E_SMS_INTERVAL")) {
                                    ToastUtils.showGrayToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                                } else if (errCode.equals("E_SMS_SERVICE")) {
                                    ToastUtils.showGrayToast(getApplicationContext(), R.string.msg_server_exception_retry);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Makes the view visible, then hides it and resets its alpha to 1 when the animator's 3000 ms
     * run ends; it serves as a transient error line.
     */
    private void flashView(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view);
        animator.addListener(new AnimEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1.0f);
                view.setVisibility(View.GONE);
            }
        });
        animator.setDuration(3000);
        animator.start();

    }

    private void submitCashOut() {
        HttpParams httpParams = new HttpParams();
        // This is whatever the last successful code request stored, or 0 if none has succeeded.
        httpParams.put("smsId", smsId);
        httpParams.put("smsCode", verifyEt.getText().toString().trim());
        // The whole available amount is withdrawn; the user does not pick a smaller sum on this
        // screen.
        httpParams.put("amount", "" + availableAmount);
        // Reads the current bankInfo, so a card chosen through SaveBlankActivity is the one
        // submitted.
        httpParams.put("cardId", bankInfo.getId() + "");
        OkGo.<CashStatusEntity>post(ApiUrls.TRIPARTITE_CASH_OUT)
                .tag(this)
                .params(httpParams)
                .executeLotus(new LotusCallback<CashStatusEntity>() {
                    @Override
                    public void onStart(Request<CashStatusEntity, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog stays up until onFinish or onLotusError dismisses it.
                        showLoadingDialog(R.string.loading_data, false, true);
                    }

                    @Override
                    public void onSuccess(Response<CashStatusEntity> response) {
                        CashStatusEntity cashStatusEntity = response.body();
                        if (cashStatusEntity != null) {
                            if (isFinishing()) {
                                return;
                            }
                            int status = cashStatusEntity.getStatus();
                            String msg = cashStatusEntity.getMessage();
                            // Only status 1 counts as success: the success screen opens and this
                            // one finishes. Any other status shows the server message in the
                            // flashing error line.
                            if (status == 1) {
                                startActivity(new Intent(getApplicationContext(), SucCashOutActivity.class));
                                finish();
                            } else {
                                ErrorTv.setText(msg);
                                flashView(ErrorTv);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CashStatusEntity> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            ToastUtils.showGrayToast(ComfirmBlankActivity.this, R.string.msg_network_bad_check_retry);
                        }
                    }

                    @Override
                    public void onLotusError(int code, String msg) {
                        // Unlike onFinish, this dismisses the dialog even while the screen is
                        // finishing.
                        super.onLotusError(code, msg);
                        if (!isFinishing()) {
                            ErrorTv.setText(msg);
                            flashView(ErrorTv);
                        }
                        dismissLoadingDialog();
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

    @Override
    @OnClick({R.id.new_time_btn, R.id.comfirm_btn, R.id.iv_common_back, R.id.changeBlank_rl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.new_time_btn:
                // ignore repeated taps within two seconds
                long currentTime = System.currentTimeMillis();
                // A tap at 10,000 ms followed by one at 11,500 ms gives a difference of 1,500,
                // which is not over 2,000, so the second tap is ignored; a tap at 12,001 ms would
                // send. lastClickTime advances only on an accepted tap.
                if (currentTime - lastClickTime > 2000) {
                    lastClickTime = currentTime;
                    sendSmsCode();
                }
                break;
            case R.id.comfirm_btn:
                submitCashOut();
                break;
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.changeBlank_rl:
                // Request code 35 must match the check in onActivityResult. The current card goes
                // out as extra_bank, and the choice comes back as bank_info.
                startActivityForResult(new Intent(this, SaveBlankActivity.class).putExtra("extra_bank", bankInfo), 35);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the current card untouched.
        if (35 == requestCode && Activity.RESULT_OK == resultCode) {
            // The returned card replaces bankInfo entirely, including the id that submitCashOut
            // posts.
            bankInfo = (BindBankInfoEntity) data.getSerializableExtra("bank_info");
            blankNameTv.setText(bankInfo.getOpenBankName());
            blankNumTv.setText(bankInfo.getDisplayBankNo());
        }
    }
}
