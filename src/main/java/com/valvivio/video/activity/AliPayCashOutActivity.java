/*
 * Runs the Alipay withdrawal screen. On creation it fetches the bound account and limits through
 * prepareAlipayPay and fills the labels. On submit it checks the entered amount against today's
 * withdrawable value and the agreement tick before calling withdrawCash. cashoutTodayEnable,
 * written only by that fetch, is the limit every submit check reads, and footTipsText's selected
 * state records whether the agreement was accepted. While a withdrawal is pending the button is
 * disabled and an in-progress label shows. The result callback hides the label for known results
 * and re-enables the button. Menu and text clicks open the withdrawal record, the agreement page
 * and the change-account screen.
 */
package com.valvivio.video.activity;

import com.valvivio.video.net.ApiUrls;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.activity.PayRecordActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.pay.AliPayPrepareEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ToastUtils;

import java.lang.ref.SoftReference;

public class AliPayCashOutActivity extends BaseActivity {
    private EditText amountEdit;
    private TextView riseCashText;
    private TextView changeAccountText;
    private TextView todayRiseText;
    private TextView aliUserText;
    private TextView nicknameText;
    private Button submitButton;
    private CashOutHandler handler;
    private TextView cashingText;
    private TextView footTipsText;
    private String aliUser = "";
    private String nickname = "";
    private String userPhone = "";
    private String accountType = "";
    /**
     * Both hold server text exactly as received and stay empty until the prepare request succeeds.
     */
    private String totalCashout = "";
    private String cashoutTodayEnable = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out_alipay);
        setTitle(R.string.my_profit);
        handler = new CashOutHandler(this);
        // accountType is later passed on to the change-account screen.
        userPhone = getIntent().getStringExtra("extra_user_phone");
        accountType = getIntent().getStringExtra("extra_key_account_typE");
        initViews();
        bindListeners();
        // Views and listeners must exist first, because the response callback writes straight into
        // the labels.
        loadPrepareInfo();
    }

    private void loadPrepareInfo() {
        ApiHelper.getInstance(this).prepareAlipayPay(new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                AliPayPrepareEntity datas = (AliPayPrepareEntity) o;
                showPrepareInfo(datas);
            }

            private void showPrepareInfo(AliPayPrepareEntity datas) {
                if (datas != null) {
                    String aliUserFull = datas.getAli_user();
                    // Masks indices 2 to 5: "abcdefgh" gives the substring "cdef" and becomes
                    // "ab****gh". replace swaps every occurrence of that substring.
                    aliUser = aliUserFull.replace(aliUserFull.substring(2, 6), "****");
                    // The nickname comes from the logged-in user held by YZBApplication, not from
                    // the response.
                    nickname = YZBApplication.getCurrentUser().getName();
                    totalCashout = datas.getTotal_cashout();
                    cashoutTodayEnable = datas.getCashout_today_enable();
                    aliUserText.setText(aliUser);
                    nicknameText.setText(nickname);
                    riseCashText.setText(totalCashout);
                    todayRiseText.setText(cashoutTodayEnable);
                }
            }

            @Override
            public void onFailure(String message) {
                // Only a toast shows. cashoutTodayEnable keeps its initial value, which cannot be
                // parsed as a number, so every later submit is blocked.
                ToastUtils.showToast(AliPayCashOutActivity.this, message);
            }
        });
    }

    private void submitCashOut() {
        // Reads the amount field again; within one click this matches the text already checked in
        // onClick.
        ApiHelper.getInstance(this).withdrawCash(amountEdit.getText().toString(), new RequestCallback() {

            @Override
            public void onSuccess(Object object) {
                String ret = (String) object;
                dealCallBack(ret);
            }

            private void dealCallBack(String ret) {
                // Only three result strings are recognised. Any other string shows nothing and
                // leaves the in-progress label visible, though the button is still re-enabled
                // below.
                if (ret.equals("ok")) {
                    ToastUtils.showToast(AliPayCashOutActivity.this, "提现成功");
                    DialogUtils.showCashOutSuccess(AliPayCashOutActivity.this);
                    cashingText.setVisibility(View.GONE);
                } else if (ret.equals("E_CASH_ENOUGH")) {
                    ToastUtils.showToast(AliPayCashOutActivity.this, "可提现金额不足");
                    cashingText.setVisibility(View.GONE);
                } else if (ret.equals("E_CASH")) {
                    ToastUtils.showToast(AliPayCashOutActivity.this, "提现失败");
                    DialogUtils.showCashOutFail(AliPayCashOutActivity.this);
                    cashingText.setVisibility(View.GONE);
                }
                submitButton.setEnabled(true);
            }

            @Override
            public void onFailure(String message) {
                // A request failure is handled like the E_CASH result: toast, fail dialog, label
                // hidden and button re-enabled.
                ToastUtils.showToast(AliPayCashOutActivity.this, "提现失败");
                DialogUtils.showCashOutFail(AliPayCashOutActivity.this);
                cashingText.setVisibility(View.GONE);
                submitButton.setEnabled(true);
            }
        });
    }

    /**
     * The comparison is strict: an amount equal to the limit, such as 100 against 100, is allowed,
     * while 100.01 is rejected.
     */
    private boolean isAmountAboveLimit(String amount) {
        try {
            return Double.parseDouble(amount) > Double.parseDouble(cashoutTodayEnable);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void bindListeners() {
        submitButton.setOnClickListener(clickListener);
        footTipsText.setOnClickListener(clickListener);
        changeAccountText.setOnClickListener(clickListener);
    }

    private void initViews() {
        amountEdit = (EditText) findViewById(R.id.edit_alipay_cash_out_num);
        riseCashText = (TextView) findViewById(R.id.rise_cash_tv);
        changeAccountText = (TextView) findViewById(R.id.change_account_tv);
        todayRiseText = (TextView) findViewById(R.id.today_rise_crash_tv);
        aliUserText = (TextView) findViewById(R.id.alipay_name_tv);
        nicknameText = (TextView) findViewById(R.id.alipay_nickname_tv);
        cashingText = (TextView) findViewById(R.id.cashing_tv);
        footTipsText = (TextView) findViewById(R.id.foot_tips_tv);
        submitButton = (Button) findViewById(R.id.bp_submit_btn);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared complete menu and renames its menu_complete item to the cash-out
        // record title.
        getMenuInflater().inflate(R.menu.complete, menu);
        menu.findItem(R.id.menu_complete).setTitle(R.string.cash_out_record);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_complete) { //提现记录
            Intent intent = new Intent(AliPayCashOutActivity.this, PayRecordActivity.class);
            intent.putExtra("extra_activity_type", "cash_out_record");
            startActivity(intent);
        }
        // super still runs for every item, including the record item handled above.
        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bp_submit_btn:
                    String amount = AliPayCashOutActivity.this.amountEdit.getText().toString();
                    // Empty input returns silently, with no toast, before any limit check.
                    if (TextUtils.isEmpty(amount)) {
                        return;
                    }
                    // The checks run in order: a limit of "0", then an amount above today's limit,
                    // then an unticked agreement. Each one blocks submission with a toast. Amounts
                    // are compared as numbers, so 50 against a limit of 100 passes; an amount or
                    // limit that cannot be read as a number blocks submission.
                    if (cashoutTodayEnable.equals("0")) {
                        ToastUtils.showToast(AliPayCashOutActivity.this, "今日可提现金额不足，无法提现。");
                        return;
                    } else if (isAmountAboveLimit(amount)) {
                        ToastUtils.showToast(AliPayCashOutActivity.this, "今日可提现金额不足，无法提现。");
                        return;
                    } else if (!footTipsText.isSelected()) {
                        ToastUtils.showToast(AliPayCashOutActivity.this, "您未同意用户兑换协议，无法提现。");
                        return;
                    }
                    //submit
                    submitCashOut();
                    // The request goes out before the label shows and the button is disabled. The
                    // callback undoes both, so no second tap can submit while the request is
                    // pending.
                    cashingText.setVisibility(View.VISIBLE);
                    cashingText.setText("提现中(元)" + amountEdit.getText().toString());
                    submitButton.setEnabled(false);
                    break;
                case R.id.foot_tips_tv:
                    // Each tap on the agreement line flips its selected state, which the submit
                    // check reads, and swaps the left icon to match.
                    Drawable leftCheck = getResources().getDrawable(R.drawable.home_icon_contractcheck_selected);
                    Drawable leftUncheck = getResources().getDrawable(R.drawable.home_icon_contractcheck_selected_not);
                    if (footTipsText.isSelected()) {
                        footTipsText.setSelected(false);
                        footTipsText.setCompoundDrawablesWithIntrinsicBounds(leftUncheck, null, null, null);
                    } else {
                        footTipsText.setSelected(true);
                        footTipsText.setCompoundDrawablesWithIntrinsicBounds(leftCheck, null, null, null);
                    }
                    // The agreement page opens on every tap, whether the box was just ticked or
                    // unticked.
                    Intent intent = new Intent(AliPayCashOutActivity.this, WebViewActivity.class);
                    intent.putExtra("extra_title", getString(R.string.cash_agreement));
                    intent.putExtra("extra_key_url", ApiUrls.BASE_URL + "static/exchange.php");
                    startActivity(intent);
                    break;
                case R.id.change_account_tv:
                    Intent intent1 = new Intent(AliPayCashOutActivity.this,
                            CashOutBindPhoneActivity.class);
                    // Only the account type is passed on; the phone extra is not.
                    intent1.putExtra("extra_key_account_typE", accountType);
                    startActivity(intent1);
                    break;
            }
        }
    };

    /**
     * Reaches the activity only through a SoftReference and does nothing once the activity is
     * collected or finishing.
     */
    private static class CashOutHandler extends Handler {
        private SoftReference<AliPayCashOutActivity> activityRef;

        public CashOutHandler(AliPayCashOutActivity activity) {
            activityRef = new SoftReference<AliPayCashOutActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final AliPayCashOutActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {

                }
            }
        }
    }
}
