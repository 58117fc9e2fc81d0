/*
 * Shows the user's third-party cash-out status and balances, and chooses between a verification
 * prompt, a bank-card setup screen and the balance view based on the code the cash-info request
 * returns. initData starts loadCashInfo, whose callback either toggles the two layouts or launches
 * SaveBlankActivity with request code 1929. onActivityResult closes this page unless a cash-out
 * success broadcast arrived first. The receiver registered in initViews and removed in onDestroy
 * sets cashOutSucceeded and reloads. The withdraw button reads the available flag, amount and bank
 * info stored by the last loaded response that had a bank card.
 */
package com.valvivio.video.activity_new.activity.tripartite;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.third_cash_out.BindBankInfoEntity;
import com.valvivio.video.bean.third_cash_out.CashOutEntity;
import com.valvivio.video.bean.third_cash_out.MyCashInfoEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.gift.anim2.AnimEndListener;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 第三方提现, 个人信息页面
 */
public class MyTotalCashOutActivity extends BaseInjectActivity {

    @BindView(R.id.tv_title_fun)
    TextView commonRightTv;

    @BindView(R.id.crash_tv)
    TextView mCrash;

    @BindView(R.id.today_rise_crash_tv)
    TextView todayCrash;

    @BindView(R.id.tv_common_title)
    AppCompatTextView commonTitle;

    @BindView(R.id.rise_cash_btn)
    Button CrashBtn;

    @BindView(R.id.toast_tv)
    TextView toastTv;

    @BindView(R.id.v_status_space)
    Space vStatusSpace;

    @BindView(R.id.no_certification_layout)
    View noCertification;

    @BindView(R.id.certification_layout)
    View Certification;

    /**
     * Set only from a loaded response that has a bank card; while false, the withdraw button just
     * flashes the reason text instead of opening the confirm screen.
     */
    private boolean available = false;
    /**
     * Held in hundredths of the display unit, since showAmounts divides it by 100, and passed
     * unchanged to the confirm screen.
     */
    private long availableAmount;
    /**
     * Starts as an empty entity, so the bank_info extra is non-null even before a card is loaded.
     */
    private BindBankInfoEntity bankInfo = new BindBankInfoEntity();
    /**
     * Set by the success broadcast; once true, returning from the bank-card screen no longer
     * closes this page.
     */
    private boolean cashOutSucceeded = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage msg) {
        if(!isFinishing()&&msg!=null){
            msg.getWhat();
        }
    }

    @Override
    protected void initViews() {
        setStatusHeight(vStatusSpace);
        registerEventBus();
        // The action string must match the one checked in cashOutReceiver; the registration is
        // undone in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cash_out_sucess");
        registerReceiver(cashOutReceiver,filter);
        commonTitle.setText(R.string.tripartite_cash_out);
        commonRightTv.setText(R.string.cash_out_record);
        // Stays hidden until a response with a code other than 1 or 2 shows the record link.
        commonRightTv.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1929 is the request code used when code 2 opens SaveBlankActivity; coming back from it
        // without an earlier success broadcast finishes this page.
        if (requestCode == 1929){
            if (!cashOutSucceeded){
                finish();
            }
        }
    }

    private void loadCashInfo() {
        // Each call sends a fresh request; it runs on first load and again after every success
        // broadcast.
        PostRequest<MyCashInfoEntity> request = OkGo.<MyCashInfoEntity>post(ApiUrls.MY_CASH_INFO).tag(this);
        request.executeLotus(new LotusCallback<MyCashInfoEntity>() {
            @Override
            public void onStart(Request<MyCashInfoEntity, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data,false,true);
            }

            @Override
            public void onSuccess(Response<MyCashInfoEntity> response) {
                MyCashInfoEntity mMyCashInfoEntity = response.body();
                // A null body or a finishing page leaves the views unchanged, and onFinish still
                // handles the dialog.
                if (mMyCashInfoEntity == null  || isFinishing()) {
                    return;
                }
                int code = mMyCashInfoEntity.getCode();
                // Code 1 shows only the verification prompt, code 2 opens bank-card setup with the
                // account name, and any other code is treated as loaded data.
                if (code == 1) {
                    // 未实名认证
                    noCertification.setVisibility(View.VISIBLE);
                    Certification.setVisibility(View.GONE);
                    commonRightTv.setVisibility(View.GONE);
                } else if ( code == 2) {
                    startActivityForResult(new Intent(MyTotalCashOutActivity.this, SaveBlankActivity.class).putExtra("third_account_name", mMyCashInfoEntity.getAccountName()), 1929);
                    // Zero for both animations makes the setup screen appear with no transition.
                    overridePendingTransition(0, 0);
                } else {
                        //有数据的
                    Certification.setVisibility(View.VISIBLE);
                    commonRightTv.setVisibility(View.VISIBLE);
                    noCertification.setVisibility(View.GONE);
                    // Without a bank card the balance layout still shows, but the amounts,
                    // available and bankInfo keep their earlier values.
                    if(mMyCashInfoEntity.getBankCard()!=null) {
                        bankInfo = mMyCashInfoEntity.getBankCard();
                        // Copies the top-level account name into the card entity so the confirm
                        // screen gets it inside bank_info.
                        bankInfo.setAccountName(mMyCashInfoEntity.getAccountName());
                        CashOutEntity info = mMyCashInfoEntity.getInfo();
                            availableAmount = info.getAvailableAmount();
                            available = info.getAvailable();
                            showAmounts(info.getTotalAmount() ,availableAmount ,info.getUnavailableReason());
                    }
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                if (!isFinishing()){
                    ToastUtils.showGrayToast(MyTotalCashOutActivity.this, msg);
                }
                // Dismissed here without checking isFinishing, unlike onFinish.
                dismissLoadingDialog();
            }

            @Override
            public void onError(Response<MyCashInfoEntity> response) {
                super.onError(response);
                // Only shows a toast; dismissing the dialog is left to onFinish.
                if (!isFinishing()) {
                    ToastUtils.showGrayToast(MyTotalCashOutActivity.this ,R.string.msg_network_bad_check_retry);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isFinishing())
                dismissLoadingDialog();

            }
        });
    }

    @Override
    protected void initData() {
         loadCashInfo();
    }

    private BroadcastReceiver cashOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A finishing page ignores the broadcast and does not mark success.
            if (intent != null && intent.getAction().equals("cash_out_sucess")) {
                if (isFinishing()){
                    return;
                }
                cashOutSucceeded = true;
                loadCashInfo();//刷新UI
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tripartite_proposal;
    }

    @Override
    @OnClick({R.id.certifBtn, R.id.rise_cash_btn, R.id.tv_title_fun, R.id.iv_common_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.certifBtn:
                openCertification();
                break;
            case R.id.rise_cash_btn://申请提现
                if (!available) {
                    flashView(toastTv);
                    return;
                }
                // Passes the stored card and the amount in hundredths; this page checks nothing
                // about the amount beyond the available flag.
                startActivity( new Intent(this,ComfirmBlankActivity.class).
                        putExtra("bank_info",bankInfo).
                        putExtra("available_amount",availableAmount));
            break;
            case R.id.tv_title_fun://跳转提现记录
                Intent intent  = new Intent(this, ThirdPayRecordActivity.class);
                intent.putExtra("extra_activity_type","third_cash_out_record");
                startActivity(intent);
            break;
        }
    }

    private void openCertification() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The verification URL is read from preferences on every click, and type 14 and the title
        // go with it to the web page screen.
        String certificationUrl = PreferenceStore.getInstance(getApplication()).getString("key_certification_url");
        intent.putExtra("extra_key_url", certificationUrl);
        intent.putExtra("extra_key_type", 14);
        intent.putExtra("extra_title", getString(R.string.attestation_name));
        startActivity(intent);
    }

    //显示当前可提现额度
    private void showAmounts(long totalAmount, long availableAmount ,String unAvailableReason) {
        toastTv.setText(unAvailableReason);
        // Amounts are whole numbers in hundredths: 12345 becomes 123.45 and 5 becomes 0.05,
        // because the pattern keeps at least one integer digit and exactly two decimals.
        DecimalFormat df = new DecimalFormat("#0.00");
        mCrash.setText(df.format(totalAmount/100d)+"");
        // The line is built from the localized prefix, the formatted available amount and then the
        // unit suffix string.
        todayCrash.setText(getResources().getString(R.string.today_rise_limit_cash) + df.format(availableAmount/ 100d)
                + getResources().getString(R.string.crash_tag));
    }

    @Override
    protected void onDestroy() {
        mIsCancelRequestAfterDestroy = false;
        if (cashOutReceiver!=null){
            // Pairs with the registerReceiver call in initViews and runs before super.onDestroy.
            unregisterReceiver(cashOutReceiver);
        }
        super.onDestroy();
    }

    private void flashView(final View view){
        view.setVisibility(View.VISIBLE);
        // No property values are given, so the animator changes nothing and only acts as a 5000 ms
        // timer, after which the listener hides the view and restores full alpha.
        final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view);
        anim.setDuration(5000);
        anim.addListener(new AnimEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1);
                view.setVisibility(View.GONE);
            }
        });
        anim.start();
    }
}
