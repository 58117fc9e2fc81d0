/*
 * Lets the user pick one recharge option from a three-column grid and exchange it for coins.
 * onCreate builds the views, then loadOptions fills the shared optionList that the adapter
 * displays. A selection listener keeps one option checked and records its rmb amount. The submit
 * button passes that amount to exchangeCoins, which closes the screen on success and maps known
 * error codes to toasts.
 */
package com.valvivio.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.recycler.CashInAmountAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.pay.CashInOptionEntity;
import com.valvivio.video.bean.pay.CashInOptionEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 兑换币界面
 */
public class ExchangeCoinsActivity extends BaseActivity {
    private CashInAmountAdapter amountAdapter;
    private List<CashInOptionEntity> optionList;
    /**
     * -1 means nothing has been picked; selectedRmb stays 0 until then, so submit does nothing.
     */
    private int selectedIndex = -1;
    private int selectedRmb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_coins);
        setTitle(R.string.money_exchange);
        // The list must exist before initViews, since the adapter holds this same instance and
        // later loads refill it with clear and addAll.
        optionList = new ArrayList<>();
        initViews();
        loadOptions();
    }

    private void initViews() {
        TextView exchangeRiseCrashTV = (TextView) findViewById(R.id.exchange_rise_crash_tv);
        long cashOutLimit = getIntent().getLongExtra("extra_cash_out_limit", 0);
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // The long extra is divided by 100 and shown with two decimals: 12345 shows as 123.45, and
        // a missing extra shows 0.00.
        exchangeRiseCrashTV.setText("" + decimalFormat.format(cashOutLimit / 100f));

        RecyclerView cashInAmountRV = (RecyclerView) findViewById(R.id.cash_in_amount_rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        cashInAmountRV.setLayoutManager(gridLayoutManager);

        amountAdapter = new CashInAmountAdapter(this, optionList);
        amountAdapter.setAmountListener(new CashInAmountAdapter.AmountSelectListener() {
            @Override
            public void onAmountSelected(int index) {
                //充值列表的处理
                CashInOptionEntity optionEntity = optionList.get(index);
                // Example: with option 2 checked, tapping option 4 unchecks 2, checks 4 and sets
                // selectedIndex to 4. Tapping 4 again unchecks and rechecks it, so it stays
                // selected.
                selectedRmb = optionEntity.getRmb();
                if (selectedIndex >= 0) {
                    CashInOptionEntity lastEntity = optionList.get(selectedIndex);
                    lastEntity.setIsChecked(false);
                }

                optionEntity.setIsChecked(true);
                selectedIndex = index;
                // A full refresh redraws both the old and the new checked cells.
                amountAdapter.notifyDataSetChanged();
            }
        });
        cashInAmountRV.setAdapter(amountAdapter);
        findViewById(R.id.exchange_money_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with no selection, or with an option whose rmb is 0 or less, does
                // nothing.
                if (selectedRmb > 0) {
                    exchangeCoins(selectedRmb);
                }
            }
        });
    }

    private void loadOptions() {
        // Every callback path below dismisses this dialog, including a null result.
        showLoadingDialog(R.string.loading_data, false, false);
        ApiHelper.getInstance(this).getCashInOptions(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleOptionsResult((CashInOptionEntityArray) o);
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(String status) {
                dismissLoadingDialog();
            }

            private void handleOptionsResult(CashInOptionEntityArray o) {
                CashInOptionEntityArray listData = o;
                // A null result or a null list keeps the current options; otherwise the list is
                // replaced in place.
                if (listData != null) {
                    if (listData.getOptionlist() != null) {
                        optionList.clear();
                        optionList.addAll(listData.getOptionlist());
                        amountAdapter.notifyDataSetChanged();
                    }
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 按所选选项兑换币
     *
     * @param money 所选选项的人民币金额
     */
    public void exchangeCoins(int money) {
        // The selected amount is sent as an int, and only success closes the screen.
        ApiHelper.getInstance(this).buyEcoinWithRmb(money, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleExchangeSuccess((String) o);
            }

            @Override
            public void onFailure(String status) {
                RequestUtil.showNetworkErrorToast(status);
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // Two error codes get their own messages; any other code shows a general error
                // toast.
                if ("E_RECHARGE_OPTION".equals(error)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_e_recharge_option);
                } else if ("E_RICEROLL_NOT_ENOUGH".equals(error)) {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_rice_roll_not_enough);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.msg_error);
                }
            }

            @Override
            public boolean showSystemErrorToast() {
                return false;
            }


            private void handleExchangeSuccess(String o) {
                finish();
            }
        });

    }



}
