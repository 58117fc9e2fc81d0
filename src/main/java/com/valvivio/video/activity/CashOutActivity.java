/*
 * Runs a withdrawal screen. The user enters a whole-unit amount, and the commit listener checks
 * several conditions in order. The current user must have a "weixin" auth entry, otherwise the
 * bind screen opens. The amount must be at least 2. Its value in hundredths must not exceed the
 * limit passed in the intent. When all checks pass, requestCashOut sends the amount in hundredths.
 * On success, the input area is replaced by a breakdown of amount, fee and net sum, and
 * cashOutDone is set so the same button then closes the activity.
 */
package com.valvivio.video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.activity.setting.BindAccountActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.DialogUtils;

public class CashOutActivity extends BaseActivity {

    private EditText amountEt;

    /**
     * Holds whole units parsed from amountEt. showCashOutDetail reads it again after the request
     * succeeds, so it must still hold the submitted value then.
     */
    private int cashOutAmount;

    private TextView bindWeixinTip;

    private Button commitButton;

    private TextView actualAmountTv; // 提取现金实际金额

    private TextView riseAmountTv; // 申请提取现金的金额

    private TextView procedureFeeTv; //手续费

    /**
     * Limit in hundredths of the entered unit, taken from the launching intent. It is 0 when the
     * extra is absent, which makes every amount fail the too-much check.
     */
    private int cashOutLimit;

    private boolean cashOutDone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_cash_out);
        setContentView(R.layout.activity_cash_out);
        amountEt = (EditText) findViewById(R.id.cash_out_amount_et);
        amountEt.requestFocus();

        bindWeixinTip = (TextView)findViewById(R.id.cash_out_bind_weixin_tip);
        commitButton = (Button)findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(commitClickListener);

        cashOutLimit = getIntent().getIntExtra("extra_cash_out_limit", 0);
        // The hint shows the limit in whole units; for example, 5000 becomes 50.0.
        amountEt.setHint(getString(R.string.cash_out_money_amount_hint, ((float)cashOutLimit / 100)));

        actualAmountTv = (TextView)findViewById(R.id.cash_amount_actual_tv);
        riseAmountTv = (TextView)findViewById(R.id.rise_cash_amount_tv);
        procedureFeeTv = (TextView)findViewById(R.id.wx_procedure_fee_tv);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart so the tip is re-evaluated each time the screen becomes visible again,
        // such as after returning from the bind screen opened by the commit button.
        if (hasWeixinAuth()) {
            bindWeixinTip.setText(getResources().getString(R.string.cash_out_tip_bind));
        } else {
            bindWeixinTip.setText(getResources().getString(R.string.cash_out_tip_no_bind));
        }
    }

    /**
     * Returns false when there is no current user or no auth entry has type "weixin".
     */
    private boolean hasWeixinAuth() {
        User user = YZBApplication.getCurrentUser();
        if (user != null) {
            for (User.AuthEntity authEntity : user.getAuth()) {
                if ("weixin".equals(authEntity.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    private View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.commit_btn ) {
                if (cashOutDone) {
                    finish();
                    return;
                }

                // 判断是否已经绑定微信 没有绑定微信, 提示去绑定
                if (!hasWeixinAuth()) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_need_bind_weixin_first, 1);
                    Intent bindAccountIntent = new Intent(getApplicationContext(), BindAccountActivity.class);
                    bindAccountIntent.putExtra("extra_key_is_bind_weixin_cash", true);
                    startActivity(bindAccountIntent);
                    return;
                }

                //  判断提现的额度
                String amountText = amountEt.getText().toString();
                if (!TextUtils.isEmpty(amountText)) {
                    cashOutAmount = Integer.parseInt(amountText);
                } else {
                    cashOutAmount = 0;
                }

                // An empty field is treated as 0, so it is rejected here together with 1, before
                // any request is sent.
                if (cashOutAmount < 2) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_cash_out_min_limit);
                    return;
                }

                // Widened to long so the multiplication cannot wrap for large input. For example,
                // a limit of 5000 accepts 50 (5000) but rejects 51 (5100).
                if ((long) cashOutAmount * 100 > cashOutLimit) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_cash_out_too_much);
                    return;
                }

                hideInputMethod();
                // This product cannot exceed int range here, because the line above has just
                // checked it against the int cashOutLimit.
                requestCashOut(cashOutAmount * 100);
            }
        }
    };

    // 提取现金成功后的界面
    private void showCashOutDetail() {
        // The fee rate is in ten-thousandths and defaults to 0. The fee is computed in hundredths
        // and rounded up: amount 3 at rate 15 gives 300 * 0.0015 = 0.45, ceil 1, so the fee is
        // 0.01 and the actual amount is about 2.99.
        int cashOutFeeRate = getIntent().getIntExtra("extra_cash_out_fee_rate", 0);
        float feeAmount = (float) Math.ceil(cashOutAmount * 100 * ((double)cashOutFeeRate / 10000)) / 100;    //手续费

        float actualAmount = cashOutAmount - feeAmount;
        actualAmountTv.setText(getString(R.string.cash_count, actualAmount));
        // Converted to float so all three rows pass the same argument type to the cash_count
        // format.
        riseAmountTv.setText(getString(R.string.cash_count, Float.parseFloat("" + cashOutAmount)));
        procedureFeeTv.setText(getString(R.string.cash_count, feeAmount));

        setTitle(R.string.title_rise_cash_detail);
        // Swaps the input area for the detail panel within this activity instead of opening a new
        // screen.
        findViewById(R.id.cash_out_amount_input_ll).setVisibility(View.GONE);
        findViewById(R.id.cash_out_detail_rl).setVisibility(View.VISIBLE);
        commitButton.setText(getResources().getString(R.string.complete));
    }

    private void requestCashOut(int cashOutAmount){
        showLoadingDialog(R.string.loading_data, false, true);
        ApiHelper.getInstance(getApplicationContext()).rechargeByRmb(cashOutAmount, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onCashOutSuccess((MyAssetEntity)data);
            }

            public void onCashOutSuccess(MyAssetEntity myAssetEntity) {
                // The detail comes from the cashOutAmount field and the intent's fee rate; the
                // returned MyAssetEntity is not read.
                showCashOutDetail();
                dismissLoadingDialog();
                // From here on, the commit button finishes the activity instead of sending another
                // request.
                cashOutDone = true;
                ToastUtils.showToast(getApplication(), R.string.msg_cash_out_success);
                showSuccessDialog();
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                dismissLoadingDialog();
                ToastUtils.showToast(getApplication(), R.string.msg_cash_out_failed);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
                dismissLoadingDialog();
                // A dialog appears only when the server gave a non-empty message; otherwise only
                // the loading dialog closes.
                if (!TextUtils.isEmpty(message)) {
                    showErrorDialog(message);
                }
            }

            @Override
            public void onFailure(String error) {
                RequestUtil.showNetworkErrorToast(error);
                dismissLoadingDialog();
            }
        });
    }

    private void showErrorDialog(String message) {
        DialogUtils.createAlertDialog(this, message, false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void showSuccessDialog() {
        DialogUtils.createAlertDialog(this, getString(R.string.msg_cash_out_success_remind), true, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
