/*
 * Shows the user's withdrawable cash and daily cash-out limit, and sends each button tap to the
 * screen that handles a withdrawal, an exchange, the record list or the FAQ. Amounts arrive in
 * hundredths, either from the launching Intent or from the MY_ASSET request. Both sources pass
 * through showCashInfo, which also stores the shown amount in displayedCash for the minimum checks
 * in onViewClick. checkBindPhone runs in the background and sets requestResult, which decides
 * whether the Alipay button opens the cash-out screen or the phone-binding screen. The bank and
 * exchange buttons appear only when their preference strings are non-empty.
 */
package com.valvivio.video.activity_new.activity.profit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity.AliPayCashOutActivity;
import com.valvivio.video.activity.CashOutBindPhoneActivity;
import com.valvivio.video.activity.ExchangeCoinsActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.activity.PayRecordActivity;
import com.valvivio.video.activity_new.activity.tripartite.MyTotalCashOutActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.FileTextUtil;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收益
 */

public class MyProfitNewActivity extends BaseInjectActivity {

    @BindView(R.id.tv_title_fun)
    TextView commonRightTv;
    @BindView(R.id.crash_tv)
    TextView mCrash;
    @BindView(R.id.tv_service_qq)//提现客服QQ
    TextView mTvServiceQQ;
    @BindView(R.id.today_rise_crash_tv)
    TextView todayCrash;
    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;
    @BindView(R.id.rise_cash_btn)
    Button wxCrashBtn;
    @BindView(R.id.money_exchange_btn)
    Button exChangeBtn;
    @BindView(R.id.rise_ali_cash_btn)
    Button aliCrashBtn;
    @BindView(R.id.v_status_space)
    Space vStatusSpace;
    @BindView(R.id.rise_bank_cash_btn)
    Button bankCrashBtn;
    /**
     * Set to "ok" only after CHECK_BIND_PHONE answers with retval ok; otherwise it stays null,
     * which sends the Alipay branch to phone binding.
     */
    private String requestResult;
    /**
     * Assigned in initViews and read in initData, so initViews has to run first or initData would
     * dereference null.
     */
    private PreferenceStore configStore;
    /**
     * Cash values in this class are in hundredths: showCashInfo divides by 100 for display, so
     * 5000 means 50.00.
     */
    private int cashLimit;
    /**
     * Last amount passed to showCashInfo. Both withdrawal branches compare it against 200, that is
     * 2.00.
     */
    private long displayedCash;
    /**
     * Amount taken from the Intent or the server; it is also handed to ExchangeCoinsActivity.
     */
    private long cashAmount;
    private String withdrawConfig;
    private String exchangeConfig;

    /**
     * EventBus Subscriber
     *
     * @param event posted message.
     */
    @SuppressWarnings(value = {"unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage event) {
        // Ignores events once the activity is finishing or when a null event is posted.
        if (isFinishing() || null == event) {
            return;
        }
        switch (event.getWhat()) {
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        initStatusBar();
        commonTitle.setText(R.string.my_profit);
        commonRightTv.setText(R.string.cash_out_record);
        // Kept in a field because initData later reads the withdraw and exchange keys from it.
        configStore = PreferenceStore.getInstance(getApplicationContext());
        if (YZBApplication.getInstance().isForeground()) {
            Toast.makeText(this, R.string.push_not_living_massage_advise, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back from a child screen such as a withdrawal reloads
        // the balance.
        loadAssetInfo();
    }

    private void loadAssetInfo() {
        OkGo.<MyAssetEntity>get(ApiUrls.MY_ASSET)
                .tag(this)
                .execute(new JsonCallback<MyAssetEntity>() {
                    @Override
                    public void onStart(Request<MyAssetEntity, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog(R.string.loading_data, false, true);
                    }

                    @Override
                    public void onSuccess(Response<MyAssetEntity> response) {
                        MyAssetEntity myAssetEntity = response.body();
                        // The response is dropped if the screen is closing or the body is missing,
                        // leaving the previous figures on screen.
                        if (!isFinishing() && myAssetEntity != null) {
                            PreferenceStore mStore = PreferenceStore.getInstance(getApplicationContext());
                            // The barley and e-coin balances are only saved to preferences here;
                            // this screen does not display them.
                            mStore.putLong("key_param_asset_barley_account", myAssetEntity.getBarley());
                            mStore.putLong("key_param_asset_e_coin_account", myAssetEntity.getEcoin());
                            // Any cashstatus other than 1 disables the exchange button through
                            // showCashInfo.
                            boolean openCashOut = myAssetEntity.getCashstatus() == 1;
                            cashLimit = myAssetEntity.getLimitcash();
                            cashAmount = myAssetEntity.getCash();
                            showCashInfo(cashAmount, cashLimit, openCashOut);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the loading dialog opened in
                        // onStart is closed once the request ends either way.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void initData() {
        // When the launcher passes no extras these default to false, 0 and 0. The amounts are read
        // as int and widened into the long and int fields.
        boolean cashOutEnable = getIntent().getBooleanExtra("extra_cash_out_enable", false);
        cashAmount = getIntent().getIntExtra("extra_rise_cash", 0);
        cashLimit = getIntent().getIntExtra("extra_cash_out_limit", 0);
        showCashInfo(cashAmount, cashLimit, cashOutEnable);
        // Zero for both means the launcher supplied no figures, so the server is asked here;
        // onStart also calls loadAssetInfo independently.
        if (0 == cashAmount && 0 == cashLimit) {
            loadAssetInfo();
        }
        // The Alipay button is hidden regardless of configuration.
        aliCrashBtn.setVisibility(View.GONE);
        // A non-empty withdraw value shows the bank button, while null or an empty string hides
        // it; the exchange button below follows the same rule with its own key.
        withdrawConfig = configStore.getString("key_app_withdraw");
        if (!TextUtils.isEmpty(withdrawConfig)) {
            bankCrashBtn.setVisibility(View.VISIBLE);
        } else {
            bankCrashBtn.setVisibility(View.GONE);
        }
        exchangeConfig = configStore.getString("key_exchange_coins");
        if (!TextUtils.isEmpty(exchangeConfig)) {
            exChangeBtn.setVisibility(View.VISIBLE);
        } else {
            exChangeBtn.setVisibility(View.GONE);
        }
        // Its result only fills requestResult; nothing on screen changes from it.
        checkBindPhone();
    }

    private void showCashInfo(long cashAmount, int cashLimit, boolean openCashOut) {
        displayedCash = cashAmount;
        // The pattern #0.00 keeps at least one integer digit and exactly two decimals: 12345
        // becomes 123.45 and 5 becomes 0.05.
        DecimalFormat df = new DecimalFormat("#0.00");
        mCrash.setText(df.format(cashAmount / 100d) + "");
        // The limit line is the label string, then the formatted limit, then the unit string; a
        // limit of 5000 puts 50.00 between them.
        todayCrash.setText(getResources().getString(R.string.today_rise_limit_cash)
                + df.format(cashLimit / 100d) + getResources().getString(R.string.crash_tag));
        // Only the exchange button depends on the cash-out flag; the withdrawal buttons use the
        // 200 check in onViewClick instead.
        exChangeBtn.setEnabled(openCashOut);
    }

    @Override
    @OnClick({R.id.rise_cash_btn, R.id.tv_title_fun, R.id.money_exchange_btn, R.id.qaq, R.id.iv_common_back, R.id.rise_ali_cash_btn, R.id.rise_bank_cash_btn})
    public void onViewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rise_cash_btn://微信提现
                // 200 hundredths is 2.00: a balance of 199 shows the too-little toast and opens
                // nothing, while 200 passes.
                if (displayedCash < 200) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_cash_out_too_little);
                    break;
                }
                PreferenceStore preferenceStore = PreferenceStore.getInstance(MyProfitNewActivity.this);
                String url = preferenceStore.getString("key_param_user_cashout_info");
                // With no stored cash-out URL the tap does nothing after passing the minimum
                // check.
                if (!TextUtils.isEmpty(url)) {
                    intent = new Intent(MyProfitNewActivity.this, WebViewActivity.class);
                    intent.putExtra("extra_title", getString(R.string.rise_cash));
                    intent.putExtra("extra_key_url", url);
                    startActivity(intent);
                }
                break;
            case R.id.tv_title_fun://提现记录
                intent = new Intent(MyProfitNewActivity.this, PayRecordActivity.class);
                intent.putExtra("extra_activity_type", "cash_out_record");
                startActivity(intent);
                break;
            case R.id.money_exchange_btn://兑换
                intent = new Intent(getApplicationContext(), ExchangeCoinsActivity.class);
                // Passes the long cashAmount, so the receiving screen must read this extra as a
                // long to get the value.
                intent.putExtra("extra_cash_out_limit", cashAmount);
                startActivity(intent);
                break;
            case R.id.qaq:
                PreferenceStore store = PreferenceStore.getInstance(getApplicationContext());
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("extra_key_url", store.getString("key_param_pay_faq_url"));
                intent.putExtra("extra_title", getString(R.string.faq));
                intent.putExtra("extra_key_type", 15);
                startActivity(intent);
                break;
            case R.id.rise_ali_cash_btn:
                if (displayedCash < 200) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_cash_out_too_little);
                    break;
                }
                // requestResult is non-empty only after the bind check returned ok. Before the
                // check answers, or on any other answer, the tap opens CashOutBindPhoneActivity
                // instead.
                if (!TextUtils.isEmpty(requestResult)) {
                    intent = new Intent(this, AliPayCashOutActivity.class);
                    intent.putExtra("extra_key_account_typE", "2");
                    startActivity(intent);
                } else {
                    intent = new Intent(this, CashOutBindPhoneActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rise_bank_cash_btn:
                startActivity(new Intent(this, MyTotalCashOutActivity.class));
                break;
            case R.id.iv_common_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profit_new;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the base class sees false during its own teardown.
        mIsCancelRequestAfterDestroy = false;
        super.onDestroy();
    }

    //检查用户是否绑定手机
    private void checkBindPhone() {
        OkGo.<String>get(ApiUrls.CHECK_BIND_PHONE)
                .tag(this)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Logger2.error("MyProfitNewActivity", result + "==result");
                        if (result != null && !isFinishing()) {
                            // Only the retval field of the JSON body matters; any value other than
                            // ok leaves requestResult unchanged.
                            String retval = FileTextUtil.getString(result, "retval");
                            if ("ok".equals(retval)) {
                                requestResult = retval;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onErrorInfo(String code, String invalid) {
                        // Server-reported errors are shown as a network error toast carrying the
                        // message passed in.
                        super.onErrorInfo(code, invalid);
                        RequestUtil.showNetworkErrorToast(invalid);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Skipped while finishing, so no dialog work is done on a closing screen.
                        if (!isFinishing()) {
                            dismissLoadingDialog();
                        }
                    }
                });
    }
}
