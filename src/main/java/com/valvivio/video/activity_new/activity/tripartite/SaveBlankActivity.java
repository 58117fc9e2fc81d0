/*
 * Lets the user bind a new bank card for third-party cash out, or change one already bound, after
 * confirming with an SMS code sent to the phone number in the current user's auth list. initViews
 * fills the form from an optional "extra_bank" intent extra and links the save button's state to
 * the fields. initData reads the phone number. The code button requests an SMS and keeps its
 * smsId, and the bank row opens BankSearchActivity, whose choice comes back through
 * onActivityResult. Saving posts every field, the smsId and, when editing, cardId; a successful
 * reply goes back to the caller as "bank_info" before the screen closes.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import com.valvivio.video.utils.Md5Utils;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.valvivio.video.bean.third_cash_out.BankBranchInfoEntity;
import com.valvivio.video.bean.third_cash_out.BindBankInfoEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaveBlankActivity extends BaseInjectActivity {
    /**
     * Set only by readPhoneFromUser; stays null when there is no user or no phone auth entry, and
     * is used both in the SMS request and in the masked confirmation text.
     */
    private String phoneNumber;
    @BindView(R.id.new_time_btn)
    TimeButton verifyBtn;
    @BindView(R.id.verification_et)
    EditText verifyEt;
    @BindView(R.id.blank_num_et)
    EditText blankNumEt;
    @BindView(R.id.blank_name_et)
    TextView blankNameEt;
    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;
    @BindView(R.id.save_blank)
    Button saveBtn;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.blank_type_code_et)
    TextView blankCodeEt;
    @BindView(R.id.accountNameTv)
    TextView accountTv;
    /**
     * Id returned by the SMS request and posted with the save request; stays 0 until a code has
     * been sent successfully.
     */
    private int smsId;
    /**
     * Static, so the two-second throttle on the code button is shared by every instance of this
     * screen and is not reset when the screen is reopened.
     */
    private static long lastClickTime;
    @BindView(R.id.toast_content)
    TextView successTv;
    @BindView(R.id.bank_code_layout)
    LinearLayout bankCodeLayout;
    /**
     * Set only in change mode; whether it is empty decides if bindBankCard sends cardId, so an
     * empty value means a new card.
     */
    private String cardId;/*绑定的卡id*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage msg) {
        if (isFinishing() || msg == null) {
            return;
        }
        // Only a default branch exists, so every message that passes the checks above is ignored.
        switch (msg.getWhat()) {
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        registerEventBus();
        BindBankInfoEntity entity = (BindBankInfoEntity) getIntent().getSerializableExtra("extra_bank");
        // An entity with a non-empty account name switches the screen to change mode: the title
        // changes, the saved card is shown with its bank code row visible, and its id is kept in
        // cardId for the save request.
        if (entity != null && !TextUtils.isEmpty(entity.getAccountName())) {
            commonTitle.setText(R.string.change_blank);
            accountTv.setText(entity.getAccountName());
            blankNumEt.setText(entity.getAccountNo());
            blankNameEt.setText(entity.getOpenBankName());
            blankNameEt.setTextColor(getResources().getColor(R.color.color_0));
            blankCodeEt.setText(entity.getOpenBankNo());
            bankCodeLayout.setVisibility(View.VISIBLE);
            cardId = String.valueOf(entity.getId());
        } else {
            // In new-card mode the bank code row stays hidden until a bank is chosen in
            // onActivityResult.
            commonTitle.setText(R.string.tripartite_cash_out);
            bankCodeLayout.setVisibility(View.GONE);
        }
        /*传过来的认证名字*/
        String thirdAccountName = getIntent().getStringExtra("third_account_name");
        // Applied after the entity, so an authenticated name passed in the intent overrides the
        // account name stored on the card.
        if (!TextUtils.isEmpty(thirdAccountName)) {
            accountTv.setText(thirdAccountName);
        }
        // One watcher is shared by three fields; any change re-runs isInputComplete over all four
        // required values, so the save button is enabled only while none of them is blank.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isInputComplete()) {
                    saveBtn.setEnabled(true);
                } else {
                    saveBtn.setEnabled(false);
                }
            }
        };
        blankNumEt.addTextChangedListener(watcher);
        verifyEt.addTextChangedListener(watcher);
        blankCodeEt.addTextChangedListener(watcher);
    }

    @Override
    protected void initData() {
        readPhoneFromUser(YZBApplication.getCurrentUser());
    }

    /**
     * Walks every auth entry, so if several have type "phone" the last one wins. When splitting
     * the token gives more than one piece, the second piece becomes the number; otherwise the
     * whole token is used.
     */
    private void readPhoneFromUser(User user) {
        if (user == null) {
            return;
        }
        List<User.AuthEntity> auths = user.getAuth();
        for (User.AuthEntity authEntity : auths) {
            if ("phone".equals(authEntity.getType())) {
                String[] phones = TextFormatUtils.splitByUnderscore(authEntity.getToken());
                if (phones.length > 1) {
                    phoneNumber = phones[1];
                } else {
                    phoneNumber = authEntity.getToken();
                }

            }
        }
    }

    /**
     * Requests an SMS code for the stored number. The sign is an MD5 of the app key, the secret, a
     * fresh random value and the prefixed phone. The same random value and prefixed phone also go
     * out as parameters, so the secret is the only input of the sign that the request does not
     * carry.
     */
    private void sendVerifyCode() {
        HttpParams httpParams = new HttpParams();
        double rand = Math.random();
        String sign = null;
        try {
            sign = Md5Utils.md5("YOUR_APP_KEY" + "YOUR_APP_SECRET" + rand + ApiUrls.PHONE_PREFIX + phoneNumber);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        httpParams.put("phone", ApiUrls.PHONE_PREFIX + phoneNumber);
        httpParams.put("appkey", "YOUR_APP_KEY");
        httpParams.put("random", rand + "");
        httpParams.put("sign", sign);
        httpParams.put("type", "6");
        OkGo.<SendCodeEntity>get(ApiUrls.smsCodeUrl)
                .tag(this)
                .params(httpParams)
                .execute(new JsonCallback<SendCodeEntity>() {
                    @Override
                    public void onSuccess(Response<SendCodeEntity> response) {
                        SendCodeEntity bean = response.body();
                        if (bean != null && !isFinishing()) {
                            // Kept for bindBankCard, which must send the id of the code the user
                            // typed.
                            smsId = bean.getSms_id();
                            // Masks the number as its first three characters, four asterisks, then
                            // everything from index 7; for "12345678901" this shows "123****8901".
                            successTv.setText(getResources().getString(R.string.verify_code_send) + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));
                            successTv.setVisibility(View.VISIBLE);
                            // The countdown starts only after the server accepts the request; the
                            // failure paths below stop it and reset the label so the user can try
                            // again.
                            verifyBtn.startTimer();
                        }
                    }

                    @Override
                    public void onError(Response<SendCodeEntity> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            ToastUtils.showGrayToast(SaveBlankActivity.this, R.string.msg_network_bad_check_retry);
                            verifyBtn.stopTimer();
                            verifyBtn.setText(R.string.get_verification);
                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMsg) {
                        super.onErrorInfo(errorCode, errorMsg);
                        if (!isFinishing()) {
                            // A server message, URL-decoded as UTF-8, takes precedence; the error
                            // codes are checked only when no message came back, and any other code
                            // shows nothing.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                try {
                                    ToastUtils.showGrayToast(getApplicationContext(), URLDecoder.decode(errorMsg, "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else if (errorCode.equals("E_SMS_INTERVAL")) {//短信间隔太短
                                ToastUtils.showGrayToast(getApplicationContext(), R.string.msg_get_sms_duration_too_short);
                            } else if (errorCode.equals("E_SMS_SERVICE")) {//短信服务异常
                                ToastUtils.showGrayToast(getApplicationContext(), R.string.msg_server_exception_retry);
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_blank_card;
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.save_blank, R.id.new_time_btn, R.id.blankLayout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.new_time_btn:
                long current = System.currentTimeMillis();
                // Clicks within 2000 ms of the last accepted one are dropped; for example, clicks
                // at 0 ms and 1500 ms send one request, and a third at 2500 ms sends another.
                if (current - lastClickTime > 2000) {
                    lastClickTime = current;
                    sendVerifyCode();
                }
                break;
            case R.id.blankLayout:/*查询银行卡*/
                String blankCode = blankNumEt.getText().toString();
                // The card number must be longer than nine characters, ten or more, before a bank
                // search starts; the request code 0x123 is matched in onActivityResult.
                if (!TextUtils.isEmpty(blankCode) && blankCode.length() > 9) {
                    startActivityForResult(new Intent(this, BankSearchActivity.class).putExtra("bank_number", blankNumEt.getText().toString()), 0x123);
                } else {
                    ToastUtils.showGrayToast(this, R.string.input_bank_error);
                }
                break;
            case R.id.save_blank:
                bindBankCard();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the bank search is used; a cancelled search leaves the form
        // unchanged.
        if (requestCode == 0x123 && resultCode == RESULT_OK) {
            BankBranchInfoEntity infoEntity = (BankBranchInfoEntity) data.getSerializableExtra("choose_bank");
            if (infoEntity != null) {
                // Setting the code fires the shared text watcher, so the save button state is
                // checked again.
                blankCodeEt.setText(infoEntity.getNumber());
                // The branch name is preferred; the bank name is used when no branch name is
                // given.
                if (!TextUtils.isEmpty(infoEntity.getBranchname())) {
                    blankNameEt.setText(infoEntity.getBranchname());
                } else {
                    blankNameEt.setText(infoEntity.getBankname());

                }
                blankNameEt.setTextColor(getResources().getColor(R.color.color_0));
                bankCodeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /*绑定或者修改银行卡*/
    private void bindBankCard() {
        // Builds the bind or change request from the trimmed form fields, the stored smsId and,
        // only in change mode, cardId.
        HttpParams params = new HttpParams();
        params.put("accountNo", blankNumEt.getText().toString().trim());
        params.put("openBankName", blankNameEt.getText().toString().trim());
        params.put("openBankNo", blankCodeEt.getText().toString().trim());
        params.put("smsCode", verifyEt.getText().toString().trim());
        params.put("smsId", smsId);
        params.put("accountName", accountTv.getText().toString().trim());
        if (!TextUtils.isEmpty(cardId)) {
            params.put("cardId", cardId);
        }
        OkGo.<BindBankInfoEntity>post(ApiUrls.bindBankUrl)
                .tag(this)
                .params(params)
                .executeLotus(new LotusCallback<BindBankInfoEntity>() {
                    @Override
                    public void onStart(Request<BindBankInfoEntity, ? extends Request> request) {
                        super.onStart(request);
                        // Shown before the request goes out and dismissed in onFinish or
                        // onLotusError.
                        showLoadingDialog(R.string.loading_data, false, true);
                    }

                    @Override
                    public void onSuccess(Response<BindBankInfoEntity> response) {
                        BindBankInfoEntity bindBankInfoEntity = response.body();
                        // A reply counts as success only when it carries a non-empty account name;
                        // otherwise the screen stays open with the form intact.
                        if (bindBankInfoEntity != null && !isFinishing() && !TextUtils.isEmpty(bindBankInfoEntity.getAccountName())) {
                            Intent intent = new Intent();
                            intent.putExtra("bank_info", bindBankInfoEntity);
                            setResult(RESULT_OK, intent);
                            // SucCashOutActivity's confirm button sends this same
                            // "cash_out_sucess" broadcast.
                            sendBroadcast(new Intent("cash_out_sucess"));
                            finish();
                        }
                    }

                    @Override
                    public void onLotusError(int errorCode, String errorMsg) {
                        super.onLotusError(errorCode, errorMsg);
                        if (!isFinishing()) {
                            Logger2.error("lotusError==", errorCode + "==" + "message==" + errorMsg);
                            ToastUtils.showGrayToast(SaveBlankActivity.this, errorMsg);
                        }
                        // Dismissed even when the activity is finishing, unlike in onFinish.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Response<BindBankInfoEntity> response) {
                        super.onError(response);
                        if (!isFinishing()) {
                            ToastUtils.showGrayToast(SaveBlankActivity.this, R.string.msg_network_bad_check_retry);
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
     * 检测是否四项全都输入完毕，是则保存按钮可点
     */
    private boolean isInputComplete() {
        String nameStr = blankNameEt.getText().toString().trim();
        String codeStr = verifyEt.getText().toString().trim();
        String numStr = blankNumEt.getText().toString().trim();
        String typStr = blankCodeEt.getText().toString().trim();
        // All four trimmed values must be non-empty, so input that is only whitespace counts as
        // missing.
        if (!TextUtils.isEmpty(numStr) && !TextUtils.isEmpty(nameStr) && !TextUtils.isEmpty(codeStr) && !TextUtils.isEmpty(typStr)) {
            return true;
        }
        return false;
    }
}
