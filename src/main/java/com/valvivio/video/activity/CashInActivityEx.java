/*
 * Runs a top-up screen where the user picks an amount option and pays through WeChat, Alipay or
 * PayPal to add e-coins to the account balance. On create, a chain of requests runs one after
 * another, each started from the previous one's onFinish: WeChat pay control, then platform 7
 * options, then platform 1 options, then platform 17 options when PayPal is enabled. The loading
 * dialog shown at the start of the chain is closed in the chain's last onFinish. Tapping a payment
 * row copies that method's list into currentOptions, which the grid adapter shows. Submitting
 * sends the selected option to the matching order request, and the payment SDK's result updates
 * the shown balance and sends a broadcast.
 */
package com.valvivio.video.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.valvivio.pay.callback.AuthListener;
import com.valvivio.pay.weixin.ShareHelper;
import com.valvivio.pay.weixin.WeChatAuth;
import com.valvivio.video.activity_new.activity.PayRecordActivity;
import com.valvivio.video.adapter.CashInOptionsRvAdapter;
import com.valvivio.video.adapter.OtherPayRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.alipay.AlipayManager;
import com.valvivio.video.alipay.AlipayResult;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.pay.AlipayOrderEntity;
import com.valvivio.video.bean.pay.AlipayOrderResult;
import com.valvivio.video.bean.pay.CashInOptionEntity;
import com.valvivio.video.bean.pay.CashInOptionEntityArray;
import com.valvivio.video.bean.pay.CashInOptionEntityArrayResult;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.pay.OtherPayEntity;
import com.valvivio.video.bean.pay.OtherPayResult;
import com.valvivio.video.bean.pay.PaypalOrderResult;
import com.valvivio.video.bean.pay.WeixinOrderEntity;
import com.valvivio.video.bean.pay.WeixinOrderResult;
import com.valvivio.video.bean.pay.WeixinPayControlEntity;
import com.valvivio.video.bean.pay.WeixinPayControlResult;
import com.valvivio.video.bean.serverparam.WxAssetEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.NumberUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.view.FeelScrollView;
import com.valvivio.video.view.dialog.FloatWindowManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class CashInActivityEx extends BaseActivity {

    @BindView(R.id.cash_in_left_ecoin)
    TextView mTvEcoinCount;
    @BindView(R.id.cash_in_tip_tv)
    AppCompatTextView cashInTip;
    @BindView(R.id.fl_title)
    FrameLayout mFlTitle;
    @BindView(R.id.view_cash_title_shader)
    View mViewShader;
    @BindView(R.id.scroll_view)
    FeelScrollView mScrollView;
    @BindView(R.id.tv_recharge_pro)
    TextView mTvRecharge;
    @BindView(R.id.ctv_recharge_pro)
    CheckedTextView mCtvRecharge;
    @BindView(R.id.ll_pro)
    LinearLayout mLlPro;
    @BindView(R.id.ctv_ali_pay)
    CheckedTextView mCtvAlipay;
    @BindView(R.id.rv_cash_in_options_list)
    RecyclerView mRvCashOptionList;
    @BindView(R.id.edit_cash_in_number)
    EditText mEtCashInput;
    @BindView(R.id.other_pay_list)
    RecyclerView mRvOtherList;
    @BindView(R.id.cash_in_explain_tv)
    TextView mTvCashExplain;
    @BindView(R.id.tv_cash_in_hint)
    TextView mTvCashHint;
    @BindView(R.id.cash_in_input_layout)
    View mLLCashInputLayout;
    @BindView(R.id.ctv_weixin_pay)
    CheckedTextView mCtvWeiXinPay;
    @BindView(R.id.ll_paypal_way)
    LinearLayout mLlPaypalWay;
    @BindView(R.id.cash_title)
    TextView cash_title;
    @BindView(R.id.ctv_paypal_pay)
    CheckedTextView mCtvPaypalWay;
    @BindView(R.id.cash_in_explain_tv_weixin)
    TextView mTvCashExplainWeixin;
    @BindView(R.id.ll_ali_way)
    View llAliWay;
    @BindView(R.id.ll_oppo_way)
    View llOppoWay;
    @BindView(R.id.ll_weixin_way)
    View llWeixinWay;

    /**
     * Coins granted per whole unit of currency. The last option response that loads replaces it,
     * and the custom amount watcher multiplies by it, so with 10 an entry of 50 gives 500.
     */
    private float scale = 10;//虚拟币转余额的兑换比率
    private CashInOptionsRvAdapter optionsAdapter;
    private OtherPayRvAdapter otherPayAdapter;
    /**
     * Shown balance. refreshAsset sets it to the server value, and a successful WeChat or Alipay
     * payment adds the selected option's ecoin plus free to it locally until the next refresh
     * replaces it.
     */
    private long ecoinTotal = 0;//当前账户余额总数

    private PayResultHandler payHandler;

    /**
     * The list the adapter shows. It is cleared and refilled from one of the per-method lists, and
     * the text watcher edits its last item in place.
     */
    private List<CashInOptionEntity> currentOptions;
    private List<CashInOptionEntity> weixinOptions;
    private List<CashInOptionEntity> aliOptions;
    private List<CashInOptionEntity> paypalOptions;
    /**
     * Platform 7 options followed by platform 1 options; filterOptions splits them by platform.
     */
    private List<CashInOptionEntity> allOptions;
    private PreferenceStore prefs;
    /**
     * Read from the launching intent and passed back in the e-coin change broadcast.
     */
    private boolean sourceFromOther;

    /**
     * Stays null until the control request succeeds; while null, the WeChat row always shows the
     * native WeChat options.
     */
    private WeixinPayControlEntity weixinControl;
    private BraintreeFragment braintreeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application reports isForeground, the screen shows a toast and closes before
        // any layout is set or request is sent, and the return keeps the rest of onCreate from
        // running.
        if (YZBApplication.getInstance().isForeground()) {
            Toast.makeText(this, R.string.push_not_living_massage_advise, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_cash_in_new);
        sourceFromOther = getIntent().getBooleanExtra("key_is_source_from_other", false);
        currentOptions = new ArrayList<>();
        weixinOptions = new ArrayList<>();
        aliOptions = new ArrayList<>();
        paypalOptions = new ArrayList<>();
        allOptions = new ArrayList<>();
        // The lists and the handler are created before initViews because its listeners and the
        // later callbacks use them.
        payHandler = new PayResultHandler(this);
        prefs = PreferenceStore.getInstance(this);
        initViews();
        // The oppo payment row is always hidden.
        llOppoWay.setVisibility(View.GONE);
        // Starts the option request chain; loadOtherPayList runs alongside it.
        loadWeixinControl();
        loadOtherPayList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing here clears a loading dialog that was left up while an external payment app
        // was open, and the balance is fetched again each time the screen resumes.
        dismissLoadingDialog();
        refreshAsset();
    }

    @Override
    protected boolean allowButterKnife() {
        return true;
    }

    @Override
    @OnClick({R.id.icon_back, R.id.tv_cash_in_record, R.id.btn_cash_submit, R.id.ctv_recharge_pro,
            R.id.ctv_paypal_pay, R.id.tv_recharge_pro, R.id.ctv_weixin_pay, R.id.ctv_ali_pay,
            R.id.cash_in_tip_tv})
    public void onViewClick(View view) {
        // The checks are separate ifs, not else-if, but each id matches at most one of them, so
        // one branch runs per click.
        super.onViewClick(view);
        if (R.id.icon_back == view.getId()) {
            finish();
        }
        if (R.id.tv_cash_in_record == view.getId()) {
            Intent recordIntent = new Intent(this, PayRecordActivity.class);
            recordIntent.putExtra("extra_activity_type", "cash_in_record");
            startActivity(recordIntent);
        }
        if (R.id.cash_in_tip_tv == view.getId()) {//帮助
            String url = PreferenceStore.getInstance(mActivity).getString("key_param_asset_faq_url");
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("extra_key_url", url);
            intent.putExtra("extra_title", getString(R.string.faq_assert));
            startActivity(intent);
        }
        if (R.id.btn_cash_submit == view.getId()) {
            // Payment is refused until the agreement box is ticked.
            if (!mCtvRecharge.isChecked()) {
                ToastUtils.showToast(mActivity, R.string.recharge_pro_tips);
                return;
            }
            // getSelectedItem gives null when nothing is selected, for example right after a
            // payment row switch clears the selection.
            CashInOptionEntity entity = optionsAdapter.getSelectedItem();
            if (entity != null) {
                // Platform 1 goes to WeChat, 7 to Alipay and 17 to PayPal. Any other platform
                // value does nothing. The WeChat and Alipay paths reject a zero amount, such as a
                // custom entry given zero.
                if (entity.getPlatform() == 1) {
                    int amount = entity.getRmb();
                    if (amount > 0) {
                        requestWeixinOrder(amount);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_cash_in_need_select_amount);
                    }
                } else if (entity.getPlatform() == 7) {
                    if (entity.getRmb() > 0) {
                        requestAlipayOrder(entity.getRmb());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_cash_in_need_select_amount);
                    }
                } else if (entity.getPlatform() == 17) {
                    // The PayPal path sends the product id, not the amount, so it has no zero
                    // check here.
                    requestPaypalOrder(entity);
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), R.string.msg_cash_in_need_select_amount);
            }
        }

        if (R.id.ctv_ali_pay == view.getId()) {
            mCtvAlipay.setChecked(true);
            mCtvPaypalWay.setChecked(false);
            mCtvWeiXinPay.setChecked(false);
            // currentOptions is refilled rather than replaced, because the text watcher reads this
            // same field. The custom amount input keeps whatever visibility it had.
            currentOptions.clear();
            currentOptions.addAll(aliOptions);
            optionsAdapter.setList(currentOptions);
            optionsAdapter.clearSelection();
            mTvCashExplainWeixin.setVisibility(View.INVISIBLE);
        }
        if (R.id.ctv_weixin_pay == view.getId()) {
            // 未受控时跳转网页充值，否则使用微信充值选项
            if (weixinControl!=null&&!weixinControl.isControl()){
                if(TextUtils.isEmpty(weixinControl.getUrl())){
                    ToastUtils.showToast(mActivity,getString(R.string.cant_support_weixin_cash));
                    return;
                }else {
                    if (isWeixinAvilible()) {
                        Intent intent = new Intent(mActivity, WebViewActivity.class);
                        intent.putExtra("extra_title", getString(R.string.weixin_cash));
                        intent.putExtra("extra_key_url", weixinControl.getUrl());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(mActivity, R.string.install_chat);
                    }
                    return;
                }

            }
                // Unlike the Alipay and PayPal rows, this branch also hides the custom amount
                // input.
                mCtvPaypalWay.setChecked(false);
                mCtvAlipay.setChecked(false);
                mCtvWeiXinPay.setChecked(true);
                currentOptions.clear();
                currentOptions.addAll(weixinOptions);
                optionsAdapter.setList(currentOptions);
                optionsAdapter.clearSelection();
                setInputVisible(false);
                mTvCashExplainWeixin.setVisibility(View.VISIBLE);

        }
        if (R.id.ctv_paypal_pay == view.getId()) {
            mCtvAlipay.setChecked(false);
            mCtvWeiXinPay.setChecked(false);
            mCtvPaypalWay.setChecked(true);
            currentOptions.clear();
            currentOptions.addAll(paypalOptions);
            optionsAdapter.setList(currentOptions);
            optionsAdapter.clearSelection();
            mTvCashExplainWeixin.setVisibility(View.INVISIBLE);

        }

        if (R.id.tv_recharge_pro == view.getId()) {
            String url = YZBApplication.getSettingsStore().getString("key_recharge_pro");
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("extra_key_url", url);
            intent.putExtra("extra_title", getString(R.string.recharge_pro_names));
            startActivity(intent);
        }
        // Both branches call toggle, so each click flips the agreement box.
        if (R.id.ctv_recharge_pro == view.getId()) {
            if (mCtvRecharge.isChecked()) {
                mCtvRecharge.toggle();
            } else {
                mCtvRecharge.toggle();
            }
        }
    }

    private void initViews() {
        if (getIntent() != null) {
            String title = getIntent().getStringExtra("extra_title");
            if (!TextUtils.isEmpty(title)) {
                cash_title.setText(title);
            }
        }
        optionsAdapter = new CashInOptionsRvAdapter(mActivity);
        // Amount options appear in three columns. Nested scrolling is turned off so the grid
        // scrolls along with the outer FeelScrollView.
        mRvCashOptionList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRvCashOptionList.setAdapter(optionsAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mRvCashOptionList.setNestedScrollingEnabled(false);
        }
        optionsAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<CashInOptionEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, CashInOptionEntity cashInOptionEntity, int position) {
                optionsAdapter.setSelectedPosition(position);
                // pinned 为 4 的选项需要手动输入金额
                if (cashInOptionEntity.getPinned() == 4) {
                    setInputVisible(true);
                } else {
                    setInputVisible(false);
                }
                if (mScrollView != null) {
                    mScrollView.scrollToBottom();
                }
            }
        });
        // The explain text is built with its link, but the view is then hidden.
        SpannableString spannableString = buildExplainText();
        mTvCashExplain.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvCashExplain.setMovementMethod(LinkMovementMethod.getInstance());
        mTvCashExplain.setText(spannableString);
        mTvCashExplain.setVisibility(View.GONE);
        mEtCashInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs only when the last shown option has pinned 4, the custom amount entry.
                // For example, typing 50 with scale 10 sets the hint to 500 and changes that entry
                // to rmb 5000, ecoin 500 and free 0.
                if (currentOptions.size() > 0 && currentOptions.get(currentOptions.size() - 1).getPinned() == 4) {
                    String str = "0";
                    if (s != null) {
                        str = s.toString();
                    }
                    int rmb = NumberUtils.toInt(str);

                    int giveEcoin = (int) (rmb * scale);
                    mTvCashHint.setText(String.format(getString(R.string.cash_in_hint_ecoin), giveEcoin));
                    CashInOptionEntity entity = currentOptions.get(currentOptions.size() - 1);
                    entity.setFree(0);
                    // The input is in whole units, and multiplying by 100 gives the cents that the
                    // order requests take.
                    entity.setRmb(rmb * 100);
                    entity.setEcoin(giveEcoin);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        otherPayAdapter = new OtherPayRvAdapter(mActivity);
        mRvOtherList.setLayoutManager(new GridLayoutManager(mActivity, 1));
        mRvOtherList.setAdapter(otherPayAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mRvOtherList.setNestedScrollingEnabled(false);
        }
        otherPayAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<OtherPayEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, OtherPayEntity otherPayEntity, int position) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("extra_title", otherPayEntity.getTitle());
                // The page opened is the entry's icon_url, with the entry's title as the page
                // title.
                intent.putExtra("extra_key_url", otherPayEntity.getIcon_url());
                startActivity(intent);
            }
        });

        mScrollView.setOnScrollChangedListener(new FeelScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // For example, with a 120 pixel title bar the shader appears once scrollY reaches
                // 60 and is hidden again below that.
                if (scrollY >= mFlTitle.getMeasuredHeight() / 2) {
                    mViewShader.setAlpha(1.0f);
                } else {
                    mViewShader.setAlpha(0.0f);
                }
            }
        });
        if (YZBApplication.getInstance().isPayPalEnabled()) {
            mLlPaypalWay.setVisibility(View.VISIBLE);
        } else {
            mLlPaypalWay.setVisibility(View.GONE);
        }
        mTvRecharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 加载其他充值方式
     */
    private void loadOtherPayList() {
        // Fills the other-pay list. Like the other requests, it is tagged with this activity, and
        // a result that arrives while the activity is finishing is ignored.
        PostRequest request = OkGo.post(ApiUrls.OTHER_PAY_LIST);
        request.tag(this);
        request.execute(new WholeAnswerCallback<OtherPayResult>() {
            @Override
            public void onSuccess(Response<OtherPayResult> response) {
                OtherPayResult result = response.body();
                if (isFinishing()) return;
                if (result != null) {
                    otherPayAdapter.setList(result.getRetinfo());
                }
            }
        });
    }

    private void loadWeixinControl() {
        GetRequest request = OkGo.get(ApiUrls.WEIXIN_PAY_CONTROL);
        request.tag(this);
        request.execute(new WholeAnswerCallback<WeixinPayControlResult>() {
            @Override
            public void onStart(Request<WeixinPayControlResult, ? extends Request> request) {
                super.onStart(request);
                // This dialog stays up through all the option requests until the last one's
                // onFinish closes it.
                showLoadingDialog(R.string.loading_data, false, false);
            }

            @Override
            public void onSuccess(Response<WeixinPayControlResult> response) {
                WeixinPayControlResult result = response.body();
                if (isFinishing()) return;
                if (result != null && result.getRetinfo() != null) {
                    weixinControl = result.getRetinfo();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) return;
                // The next request starts from onFinish, so the chain goes on whether this request
                // succeeded or failed.
                loadPlatform7Options();
            }
        });
    }

    private void loadPlatform7Options() {
        PostRequest request = OkGo.post(ApiUrls.CASH_IN_OPTION_LIST);
        request.tag(this);
        request.params("platform", 7);
        request.execute(new WholeAnswerCallback<CashInOptionEntityArrayResult>() {
            @Override
            public void onSuccess(Response<CashInOptionEntityArrayResult> response) {
                CashInOptionEntityArrayResult result = response.body();
                if (isFinishing()) return;
                if (result != null && result.getRetinfo() != null) {
                    CashInOptionEntityArray data = result.getRetinfo();
                    scale = data.getScale();
                    // allOptions is cleared before the platform 7 options go in, and the platform
                    // 1 response then appends after them.
                    currentOptions.clear();
                    allOptions.clear();
                    if (data.getOptionlist() != null) {
                        allOptions.addAll(data.getOptionlist());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) return;
                loadPlatform1Options();
            }
        });
    }

    private void loadPlatform1Options() {
        PostRequest request = OkGo.post(ApiUrls.CASH_IN_OPTION_LIST);
        request.tag(this);
        request.params("platform", 1);
        request.execute(new WholeAnswerCallback<CashInOptionEntityArrayResult>() {
            @Override
            public void onSuccess(Response<CashInOptionEntityArrayResult> response) {
                CashInOptionEntityArrayResult result = response.body();
                if (isFinishing()) return;
                if (result != null && result.getRetinfo() != null) {
                    CashInOptionEntityArray data = result.getRetinfo();
                    // The scale from this response replaces the one from platform 7.
                    scale = data.getScale();
                    if (data.getOptionlist() != null) {
                        allOptions.addAll(data.getOptionlist());
                    }
                    // filterOptions runs only when this response succeeds with retinfo; otherwise
                    // weixinOptions and aliOptions stay empty and the grid is never filled.
                    filterOptions(allOptions);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) return;
                if (YZBApplication.getInstance().isPayPalEnabled()) {
                    loadPlatform17Options();
                } else {
                    dismissLoadingDialog();
                }
            }
        });
    }

    private void loadPlatform17Options() {
        PostRequest request = OkGo.post(ApiUrls.CASH_IN_OPTION_LIST);
        request.tag(this);
        request.params("platform", 17);
        // This response is parsed directly as CashInOptionEntityArray, unlike the wrapped platform
        // 7 and 1 results, and it does not change scale.
        request.execute(new JsonCallback<CashInOptionEntityArray>() {
            @Override
            public void onSuccess(Response<CashInOptionEntityArray> response) {
                CashInOptionEntityArray result = response.body();
                if (isFinishing()) return;
                if (result != null && result.getOptionlist() != null) {
                    // PayPal options go only into paypalOptions, not allOptions, so they appear
                    // only after the PayPal row is tapped.
                    paypalOptions.addAll(result.getOptionlist());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) return;
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Result listener for WeChat payments. On success it resets the stored first-recharge award
     * list to "[]". Adding ecoin plus free to the balance, closing the dialog and running
     * onRechargeSucceeded happen only while an option is still selected. Error and cancel each
     * show a toast and close the dialog.
     */
    private AuthListener payCallback = new AuthListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            PreferenceStore.getInstance().putString("first_recharge_award_list", "[]");
            ToastUtils.showToast(getApplicationContext(), R.string.msg_cash_in_success);
            CashInOptionEntity entity = optionsAdapter.getSelectedItem();
            if (entity != null) {
                ecoinTotal += entity.getEcoin() + entity.getFree();
                showEcoinCount(ecoinTotal);
                dismissLoadingDialog();
                onRechargeSucceeded();
            }
        }

        @Override
        public void onError() {
            ToastUtils.showToast(getApplicationContext(), R.string.msg_pay_failed);
            dismissLoadingDialog();
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(getApplicationContext(), R.string.msg_pay_cancel);
            dismissLoadingDialog();
        }
    };

    /**
     * Receives Alipay results for the activity. The SoftReference does not keep the activity
     * alive, and a message that arrives after the activity has been collected is dropped.
     */
    public static class PayResultHandler extends Handler {

        private SoftReference<CashInActivityEx> activityRef;

        public PayResultHandler(CashInActivityEx activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CashInActivityEx activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Only what 100 is handled, and its obj is read as the raw result string.
            switch (msg.what) {
                case 100: {
                    String rawResult = (String) msg.obj;
                    AlipayResult payResult = new AlipayResult(rawResult);

                    String resultStatus = payResult.getResultStatus();
                    //判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(activity, R.string.msg_cash_in_success);
                        CashInOptionEntity entity = activity.optionsAdapter.getSelectedItem();
                        if (entity != null) {
                            activity.ecoinTotal += entity.getEcoin() + entity.getFree();
                            activity.showEcoinCount(activity.ecoinTotal);
                            activity.dismissLoadingDialog();
                            activity.onRechargeSucceeded();
                        }
                        // The award list is reset to "[]" on 9000 even when no option is selected.
                        PreferenceStore.getInstance().putString("first_recharge_award_list", "[]");
                    } else {
                        // 8000 shows the confirmation message instead of the success message and
                        // leaves the balance unchanged.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showToast(activity, R.string.msg_cash_in_confirmation);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户中途取消，不提示
                        } else {
                            // 其他值视为支付失败
                            ToastUtils.showToast(activity, R.string.msg_pay_failed);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Fetches the balance from the server, saves barley and ecoin in preferences, and sets
     * ecoinTotal to the server's ecoin, replacing any local additions made by the payment
     * callbacks.
     */
    private void refreshAsset() {
        ApiHelper.getMyAssetDefault(this, new LotusCallback<MyAssetEntity>() {
            @Override
            public void onSuccess(Response<MyAssetEntity> response) {
                MyAssetEntity entity = response.body();
                if (isFinishing()) return;
                if (entity != null) {
                    PreferenceStore.getInstance(mActivity).putLong("key_param_asset_barley_account", entity.getBarley());
                    PreferenceStore.getInstance(mActivity).putLong("key_param_asset_e_coin_account", entity.getEcoin());
                    ecoinTotal = entity.getEcoin();
                    showEcoinCount(entity.getEcoin());
                }
            }
        });
    }

    /**
     * Sorts options into weixinOptions and aliOptions by platform, appending without clearing,
     * then shows the Alipay list as the default. Options with any other platform value are
     * dropped.
     */
    private void filterOptions(List<CashInOptionEntity> optionlist) {
        for (CashInOptionEntity option : optionlist) {
            if (option.getPlatform() == 1) {
                weixinOptions.add(option);
            } else if (option.getPlatform() == 7) {
                aliOptions.add(option);
            }
        }
        currentOptions.clear();
        currentOptions.addAll(aliOptions);
        optionsAdapter.setList(currentOptions);
    }

    private void showEcoinCount(long ecoin) {
        if (mTvEcoinCount != null) {
            mTvEcoinCount.setText(ecoin + "");
        }
    }

    private void onRechargeSucceeded() {
        // The first recharge sets both flags once, and later recharges leave them as they are.
        if (!prefs.getBoolean("key_first_recharge_flag", false)) {
            prefs.putBoolean("key_recharge_reward_flag", true);
            prefs.putBoolean("key_first_recharge_flag", true);
        }
        // Sent after each successful WeChat or Alipay payment, carrying sourceFromOther.
        Intent intent = new Intent("action_e_coin_change");
        intent.putExtra("key_is_source_from_other", sourceFromOther);
        sendBroadcast(intent);

    }

    private void setInputVisible(boolean visible) {
        if (visible) {
            mLLCashInputLayout.setVisibility(View.VISIBLE);
        } else {
            mLLCashInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 微信充值方式
     *
     * @param rmb 人民币(分)
     */
    private void requestWeixinOrder(int rmb) {
        PostRequest request = OkGo.post(ApiUrls.WEIXIN_ORDER);
        request.tag(this);
        // The amount is sent as a decimal string of cents.
        request.params("amount", "" + rmb);
        request.execute(new WholeAnswerCallback<WeixinOrderResult>() {
            @Override
            public void onStart(Request<WeixinOrderResult, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(Response<WeixinOrderResult> response) {
                FloatWindowManager.getInstance().closeWindow();
                WeixinOrderResult result = response.body();
                if (isFinishing()) return;
                // When the payment app opens, the loading dialog is left up. payCallback, or
                // onResume after returning, removes it. Otherwise it is closed here.
                if (result != null) {
                    WeixinOrderEntity orderEntity = result.getRetinfo();
                    if ("ok".equals(result.getRetval()) && orderEntity != null) {
                        // An empty ShareCallback is passed, and the payment result comes back
                        // through payCallback.
                        WeChatAuth auth = new WeChatAuth(YZBApplication.getInstance(), new ShareHelper.ShareCallback() {
                        });
                        auth.authorize(orderEntity.getAppid(), orderEntity.getPartnerid(), orderEntity.getPrepayid(),
                                orderEntity.getPackageX(), orderEntity.getNoncestr(), orderEntity.getTimestamp(),
                                orderEntity.getSign(), payCallback);
                    } else {
                        // On a failed reply the dialog is closed and the server's reterr text is
                        // shown.
                        dismissLoadingDialog();
                        ToastUtils.showToast(mActivity, result.getReterr());
                    }
                }
            }

            @Override
            public void onError(Response<WeixinOrderResult> response) {
                super.onError(response);
                if (isFinishing()) return;
                dismissLoadingDialog();
                ToastUtils.showToast(mActivity, R.string.msg_network_bad_check_retry);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isFinishing()) return;
            }
        });
    }

    /**
     * 支付宝充值方式
     *
     * @param rmb 人民币(分)
     */
    private void requestAlipayOrder(int rmb) {
        PostRequest request = OkGo.post(ApiUrls.ALIPAY_ORDER);
        request.tag(this);
        // The order carries prefs.getName2() as name, plus the amount in cents.
        request.params("name", prefs.getName2());
        request.params("amount", "" + rmb);
        request.execute(new WholeAnswerCallback<AlipayOrderResult>() {
            @Override
            public void onStart(Request<AlipayOrderResult, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
                Log.i("Chosen", "请求开始");
            }

            @Override
            public void onSuccess(Response<AlipayOrderResult> response) {
                Log.i("Chosen", "请求成功");
                FloatWindowManager.getInstance().closeWindow();
                AlipayOrderResult result = response.body();
                if (isFinishing()) return;
                if (result != null) {
                    AlipayOrderEntity orderEntity = result.getRetinfo();
                    if ("ok".equals(result.getRetval()) && orderEntity != null) {
                        // AlipayManager is given payHandler, which handles the payment result on
                        // this activity.
                        AlipayManager aliPayManager = new AlipayManager(mActivity, payHandler);
                        aliPayManager.pay2(orderEntity);
                    } else {
                        ToastUtils.showToast(mActivity, result.getReterr());
                    }
                }
            }

            @Override
            public void onError(Response<AlipayOrderResult> response) {
                Log.i("Chosen", "请求失败");
                super.onError(response);
                if (isFinishing()) return;
                ToastUtils.showToast(mActivity, R.string.msg_network_bad_check_retry);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Log.i("Chosen", "请求结束");
                if (isFinishing()) return;
                // Unlike the WeChat path, the dialog is closed as soon as the order request ends,
                // even when the Alipay payment has started.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 构建充值说明文字，其中的名称可点击打开网页
     */
    private SpannableString buildExplainText() {
        // The text starts empty, so missing or unusable asset data leaves the explain text blank.
        SpannableString spanString = new SpannableString("");
        try {
            String assetJson = prefs.getString("key_param_wx_asset_json", "");
            if (!TextUtils.isEmpty(assetJson)) {
                final WxAssetEntity asset = JsonUtils.fromJson(assetJson, WxAssetEntity.class);
                if (asset != null) {
                    final String name = asset.name;
                    String content = asset.content;
                    // Only content that contains the #name# placeholder produces text. For
                    // example, content "Follow #name#" with name "Help" becomes "Follow Help",
                    // with "Help" clickable.
                    if (!TextUtils.isEmpty(content) && content.contains("#name#")) {
                        String msg = content.replace("#name#", name);
                        spanString = new SpannableString(msg);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (!TextUtils.isEmpty(asset.url)) {
                                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                                    intent.putExtra("extra_title", name);
                                    intent.putExtra("extra_key_url", asset.url);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                if (ds != null) {
                                    if (!TextUtils.isEmpty(asset.url)) {
                                        // The link colour depends on whether a url exists; without
                                        // a url, the name is drawn in the tip colour with no
                                        // underline.
                                        ds.setColor(getResources().getColor(R.color.home_page_header_bg));
                                    } else {
                                        ds.setColor(getResources().getColor(R.color.pay_tip_color));
                                        ds.setUnderlineText(false);
                                    }
                                }
                            }
                        };
                        // The span covers the first place the name appears, and no span is set
                        // when the name is as long as the whole message.
                        if (name.length() < msg.length()) {
                            int start = msg.indexOf(name);
                            spanString.setSpan(clickableSpan, start, start + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from JSON parsing, is logged, and the text built so far
            // is returned.
            e.printStackTrace();
        }
        return spanString;
    }

    /**
     * PayPal 充值方式
     */
    private void requestPaypalOrder(final CashInOptionEntity entity) {
        PostRequest request = OkGo.post(ApiUrls.PAYPAL_ORDER).tag(this);
        // The order is identified by the option's product id.
        request.params("productId", entity.getProductid());
        request.execute(new JsonCallback<PaypalOrderResult>() {
            @Override
            public void onStart(Request<PaypalOrderResult, ? extends Request> request) {
                super.onStart(request);
                showLoadingDialog(R.string.loading_data, false, true);
            }

            @Override
            public void onSuccess(final Response<PaypalOrderResult> response) {
                PaypalOrderResult result = response.body();
                FloatWindowManager.getInstance().closeWindow();
                // On success the loading dialog stays up, and the Braintree listeners or the nonce
                // submit close it later.
                if (isFinishing() || result == null) return;
                startPaypal(result, entity);
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }

            @Override
            public void onErrorInfo(String code, String msg) {
                super.onErrorInfo(code, msg);
                dismissLoadingDialog();
            }

            @Override
            public void onError(Response<PaypalOrderResult> response) {
                super.onError(response);
                dismissLoadingDialog();
            }

        });
    }

    private void startPaypal(final PaypalOrderResult result, CashInOptionEntity entity) {
        try {
            // The client token from the order response sets up Braintree. Any exception during
            // setup is logged and reported to the user.
            braintreeFragment = BraintreeFragment.newInstance(mActivity, result.getToken());
            braintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                @Override
                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                    final String nonce = paymentMethodNonce.getNonce();
                    // The nonce is posted together with the order id from the earlier order
                    // response.
                    PostRequest request = OkGo.post(ApiUrls.PAYPAL_NONCE_SUBMIT).tag(mActivity);
                    request.params("orderId", result.getOrderId());
                    request.params("nonce", nonce);

                    request.execute(new JsonCallback<String>() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            showLoadingDialog(R.string.loading_data, false, false);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            ToastUtils.showToast(mActivity, R.string.common_pay_success);
                            PreferenceStore.getInstance().putString("first_recharge_award_list", "[]");
                            // This path fetches the balance from the server instead of adding to
                            // it locally, and it does not call onRechargeSucceeded.
                            refreshAsset();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoadingDialog();
                        }
                    });
                }
            });
            braintreeFragment.addListener(new BraintreeCancelListener() {
                @Override
                public void onCancel(int requestCode) {
                    ToastUtils.showToast(mActivity, R.string.common_pay_cancel);
                    dismissLoadingDialog();
                }
            });
            braintreeFragment.addListener(new BraintreeErrorListener() {
                @Override
                public void onError(final Exception exception) {
                    ToastUtils.showToast(mActivity, R.string.common_pay_error);
                    dismissLoadingDialog();
                }
            });
            // Converts cents to a decimal string: 1999 gives "19.99" and 500 gives "5.0".
            String rmb = String.valueOf(entity.getRmb() / 100f);
            // The payment is requested as a one-time sale in USD.
            PayPalRequest request = new PayPalRequest(rmb).currencyCode("USD").intent("sale");
            PayPal.requestOneTimePayment(braintreeFragment, request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(mActivity, R.string.common_pay_error);
            dismissLoadingDialog();
        }

    }

}
