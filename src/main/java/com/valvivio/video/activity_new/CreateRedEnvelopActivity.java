/*
 * Lets the user send a red envelope of e-coins in a chat, and stays open only when launched with
 * chatType 1. The amount field decides whether the submit button is enabled. On submit, the amount
 * is checked against the stored balance and a 99999 cap before a single-envelope GET request is
 * sent. A successful send refreshes the user's assets and returns the created ChatRedPackEntity as
 * the activity result; failures show a retry alert, and the button is then re-evaluated from the
 * current text.
 */
package com.valvivio.video.activity_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.pay.ChatRedPackEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ToastUtils;

/**
 * des:发红包
 */

public class CreateRedEnvelopActivity extends BaseInjectActivity {


    @BindView(R.id.tv_common_title)
    TextView mTvTitle;
    @BindView(R.id.et_ecoin_amount_edit)
    EditText mEtEcoinNumber;
    @BindView(R.id.btn_submit)
    Button mButtonSubmit;
    @BindView(R.id.tv_red_pack_title)
    TextView mTvRedPackTitle;

    /**
     * Read from the launching intent; any value other than 1, including the missing-extra default
     * of -1, closes the activity.
     */
    private int chatType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_create_red_pack;
    }

    @Override
    protected void initViews() {
        setLightStatusBar();
        setStatusBarColor(R.color.white);

        mTvTitle.setText(R.string.red_pack);


        mEtEcoinNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String content = s == null ? "" : s.toString();
                // Empty text is aligned to the end and any typed text to the start.
                if (TextUtils.isEmpty(content)) {
                    mEtEcoinNumber.setGravity(Gravity.END);
                } else {
                    mEtEcoinNumber.setGravity(Gravity.START);
                }
                // The button state is recomputed on every edit, so it follows the current text.
                updateSubmitState(content);
            }
        });

        // Passing null disables the button before the user types anything.
        updateSubmitState(null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        chatType = intent.getIntExtra("chatType", -1);

        if (chatType != 1) {
            finish();
        }
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.btn_submit})
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (R.id.iv_common_back == v.getId()) {
            finish();
        }
        if (R.id.btn_submit == v.getId()) {
            sendRedEnvelop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Releasing a touch that reaches the activity itself hides the soft keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideInputMethod();
        }
        return super.onTouchEvent(event);
    }

    private void updateSubmitState(String content) {
        // Empty input and any value with a leading zero keep the button disabled; for example, "0"
        // and "05" disable it, while "50" enables it.
        if (TextUtils.isEmpty(content) || content.startsWith("0")) {
            mButtonSubmit.setEnabled(false);
        } else {
            mButtonSubmit.setEnabled(true);
        }
    }

    /**
     * The checks run in order: balance first, then empty or leading zero, then the 99999 cap.
     * Example with a stored balance of 200000: "150" passes, "100000" passes the balance check but
     * fails the cap with a toast, and "250000" opens the not-enough dialog.
     */
    private boolean checkAmount(String content) {
        // When no balance is stored under this key, the default of 0 makes every positive amount
        // fail the balance check.
        long balanceTotal = PreferenceStore.getInstance(mActivity).getLong("key_param_asset_e_coin_account", 0L);
        if (Long.valueOf(content) > balanceTotal) {
            DialogUtils.showMoneyNotEnoughDialog(CreateRedEnvelopActivity.this, false);
            return false;
        } else if (TextUtils.isEmpty(content) || content.startsWith("0")) {
            ToastUtils.showToast(mActivity, getString(R.string.e_number_null));
            return false;
        } else if (Long.valueOf(content) > 99999) {
            ToastUtils.showToast(mActivity, getString(R.string.red_pack_send_tip_too_enough));
            return false;
        }
        return true;
    }

    private void sendRedEnvelop() {
        hideInputMethod(mEtEcoinNumber);

        final String ecoin = mEtEcoinNumber.getText().toString();
        String title = mTvRedPackTitle.getText().toString();
        // A blank title label falls back to the default red-envelope message string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.red_pack_message_default_flag);
        }
        if (!checkAmount(ecoin)) {
            return;
        }
        //明确告知数量为 1
        String count = "1";
        // Disabling the button before sending blocks a second request while this one is in flight;
        // onFinish recomputes the state from the text.
        mButtonSubmit.setEnabled(false);
        OkGo.<ChatRedPackEntity>get(ApiUrls.SEND_CHAT_RED_PACK).tag(this)
                .params("ecoin", ecoin)
                .params("count", count)
                .params("title", title)
                .execute(new JsonCallback<ChatRedPackEntity>() {
                    @Override
                    public void onSuccess(Response<ChatRedPackEntity> response) {
                        ChatRedPackEntity redBean = response.body();
                        if (redBean != null && !isFinishing()) {
                            ToastUtils.showToast(mActivity, getString(R.string.red_pack_send_success));
                            // Reloads the user's assets so the spent e-coins show after the send.
                            AppDataSync.loadMyAsset(mActivity);

                            Intent intent = new Intent();
                            intent.putExtra("redBean", redBean);
                            // The caller receives the created envelope under the redBean extra
                            // together with RESULT_OK.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<ChatRedPackEntity> response) {
                        super.onError(response);
                        DialogUtils.createAlertDialog(mActivity,
                                getString(R.string.msg_network_bad_check_retry),
                                true,
                                true,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!isFinishing()) {
                            // Runs after success or error. After a send that returned a body the
                            // activity is already finishing, so the button is restored only in the
                            // other cases.
                            updateSubmitState(mEtEcoinNumber.getText().toString());
                        }
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });
    }

}
