/*
 * Bottom-anchored recharge dialog. Choosing a payment radio reloads the option grid for the
 * platform code the radio maps to: 7, 1 or 17. Tapping commit dispatches on the selected option's
 * own platform, to Alipay, WeChat Pay or PayPal through Braintree. Each payment flow creates an
 * order through MainApi2 and shows the shared loadingDialog while it runs. On success, it toasts,
 * broadcasts action_e_coin_change and dismisses. The balance line is refreshed from the asset
 * endpoint each time the dialog starts. setActivity must be called before paying or opening the
 * WeChat cash page, since those paths use the activity field.
 */
package com.valvivio.video.mvp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.pay.callback.AuthListener;
import com.valvivio.pay.weixin.ShareHelper;
import com.valvivio.pay.weixin.WeChatAuth;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.alipay.AlipayResult;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.pay.AlipayOrderEntity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.pay.PaypalOrderResult;
import com.valvivio.video.bean.pay.WeixinOrderEntity;
import com.valvivio.video.bean.pay.WeixinPayControlEntity;
import com.valvivio.video.bean.pay.WeixinPayControlResult;
import com.valvivio.video.mvp.HtmlUtils;
import com.valvivio.video.mvp.adapter.RechargePayAdapter;
import com.valvivio.video.mvp.bean.JsonApi;
import com.valvivio.video.mvp.bean.RechargeBean;
import com.valvivio.video.mvp.bean.RechargeOptionBean;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class RechargePayDialog extends Dialog implements View.OnClickListener {

    RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter in initOptionList, and applyRechargeOptions
     * refills it in place before notifying the adapter.
     */
    List<RechargeOptionBean> optionList;
    RechargePayAdapter payAdapter;
    RadioGroup payRadioGroup;
    TextView commitButton;
    /**
     * Stays null until setActivity is called; the Alipay, PayPal and WeChat cash paths pass it to
     * the SDKs or use it to start activities.
     */
    Activity activity;
    TextView moneyText;
    /**
     * Created lazily by whichever request starts first, then reused by every later flow.
     */
    Dialog loadingDialog;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * initViews must run before initOptionList, because the latter uses recyclerView. The first
     * load uses platform 7, the code that pay_radio1 maps to.
     */
    public RechargePayDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.recharge_pay_dialog);
        getWindow().setWindowAnimations(R.style.Dialog_Anim_Slide);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initViews();

        initOptionList();
        loadRechargeOptions(7);
    }

    /**
     * Runs on every show, so the balance reflects changes made since the previous time the dialog
     * was open.
     */
    @Override
    protected void onStart() {
        super.onStart();

        loadAssetInfo();
    }

    private void loadAssetInfo() {
        MainApi2.INSTANCE.getMyAsset().subscribe(new Observer<MyAssetEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MyAssetEntity value) {
                setAssetInfo(value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            // Shows the balance label followed by the ecoin value in a colored font tag. It also
            // caches both the barley and ecoin amounts in PreferenceStore; a null entity changes
            // nothing.
            private void setAssetInfo(MyAssetEntity myAssetInfo) {
                if (myAssetInfo != null) {
                    moneyText.setText(HtmlUtils.fromHtml(getContext().getString(R.string.overage) + " <font color='#FF3F81'>" + myAssetInfo.getEcoin() + "</font>"));

                    PreferenceStore.getInstance().putLong("key_param_asset_barley_account", myAssetInfo.getBarley());
                    PreferenceStore.getInstance().putLong("key_param_asset_e_coin_account", myAssetInfo.getEcoin());
                }
            }
        });
    }

    /**
     * Holds only the latest options request. When a new request subscribes, the previous one is
     * disposed, so a slow reply for an earlier platform cannot overwrite the grid after the user
     * switches radios.
     */
    Disposable requestDisposable;

    private void loadRechargeOptions(int platform) {
        MainApi2.INSTANCE.recharge(platform).subscribe(new Observer<JsonApi<RechargeBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                if (requestDisposable != null && !requestDisposable.isDisposed()) {
                    requestDisposable.dispose();
                }
                requestDisposable = d;
            }

            @Override
            public void onNext(@NonNull JsonApi<RechargeBean> result) {
                applyRechargeOptions(result);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // The selection is reset to index 0 before the refill, so commit picks the first
            // option of the new platform. A reply with null retinfo leaves the previous list as it
            // was.
            private void applyRechargeOptions(JsonApi<RechargeBean> result) {
                if (result.getRetinfo() != null) {
                    optionList.clear();
                    payAdapter.setSelectedIndex(0);
                    optionList.addAll(result.getRetinfo().getOptionlist());
                    payAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initOptionList() {
        optionList = new ArrayList<>();
        payAdapter = new RechargePayAdapter();
        // Options are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(payAdapter);
        payAdapter.setOptions(optionList);
    }

    /**
     * Only the pending options request is cancelled here; the asset request and the payment
     * requests are not tracked and may still deliver after the dialog closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(com.magic.channel.R.id.recycler_view);
        payRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        commitButton = (TextView) findViewById(R.id.pay_commit);
        moneyText = (TextView) findViewById(com.magic.channel.R.id.money);
        commitButton.setOnClickListener(this);
        findViewById(R.id.recharge_pro).setOnClickListener(this);
        // Maps each radio to the platform code used by the options request: radio1 to 7, radio2 to
        // 1 and radio3 to 17. The same codes drive the dispatch in onClick.
        payRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.pay_radio1) {
                    loadRechargeOptions(7);
                } else if (checkedId == R.id.pay_radio2) {
                    loadRechargeOptions(1);
                } else if (checkedId == R.id.pay_radio3) {
                    loadRechargeOptions(17);
                }
            }
        });

        RadioButton payRadio3 = (RadioButton) findViewById(R.id.pay_radio3);
        // In this channel, tapping radio2 first checks it, which fires the change listener and
        // loads platform 1. The click handler then checks radio1 again, which reloads platform 7,
        // opens the WeChat cash page and dismisses. The third radio is hidden, so PayPal options
        // cannot be loaded here.
        if (ChannelConfig.isFurongChannel()) {
            RadioButton payRadio1 = (RadioButton) findViewById(R.id.pay_radio1);
            ((RadioButton) findViewById(R.id.pay_radio2)).setOnClickListener((v) -> {
                onPayRadioClicked(payRadio1, v);
            });
            payRadio3.setVisibility(View.GONE);
        } else {
            payRadio3.setVisibility(View.VISIBLE);
        }
    }

    private void onPayRadioClicked(RadioButton radioButton, View v) {
        radioButton.setChecked(true);
        openWeixinCash();
        dismiss();
    }

    /**
     * Fetches the WeChat cash control entry. When the reply carries a non-empty URL, it opens that
     * URL in WebViewActivity with the WeChat cash title. The loading dialog is shown on start and
     * dismissed in onFinish. The request is tagged with this dialog, and it is usually issued just
     * before dismiss, so its callbacks run after the dialog has closed.
     */
    private void openWeixinCash() {
        OkGo.<WeixinPayControlResult>get(ApiUrls.WEIXIN_PAY_CONTROL).tag(this).execute(new com.lzy.okgo.callback.WholeAnswerCallback<WeixinPayControlResult>() {
            @Override
            public void onStart(Request<WeixinPayControlResult, ? extends Request> request) {
                super.onStart(request);
                if (loadingDialog == null) {
                    loadingDialog = DialogUtils.createProgressDialog(getContext(), getContext().getString(R.string.loading_data));
                }
                loadingDialog.show();
            }

            @Override
            public void onSuccess(Response<WeixinPayControlResult> response) {
                WeixinPayControlResult body = response.body();
                if (body != null) {
                    WeixinPayControlEntity retinfo = body.getRetinfo();
                    if ((retinfo != null) && !TextUtils.isEmpty(retinfo.getUrl())) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("extra_title", activity.getString(R.string.weixin_cash));
                        intent.putExtra("extra_key_url", retinfo.getUrl());
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_commit) {
            // The index must fall inside optionList; for example, an empty list with selected
            // index 0 makes commit do nothing. The flow is chosen from the option's own platform,
            // not from the checked radio.
            if (payAdapter.getSelectedIndex() >= 0 && optionList.size() > payAdapter.getSelectedIndex()) {
                if (optionList.get(payAdapter.getSelectedIndex()).getPlatform() == 7) {
                    alipayPay(optionList.get(payAdapter.getSelectedIndex()).getRmb() + "");
                } else if (optionList.get(payAdapter.getSelectedIndex()).getPlatform() == 1) {
                    wechatPay(optionList.get(payAdapter.getSelectedIndex()).getRmb() + "");
                } else if (optionList.get(payAdapter.getSelectedIndex()).getPlatform() == 17) {
                    paypalPay(optionList.get(payAdapter.getSelectedIndex()).getProductid(), optionList.get(payAdapter.getSelectedIndex()).getRmb());
                }
            }
        } else if (v.getId() == R.id.recharge_pro) {
            // The recharge agreement button opens the page whose URL is stored under
            // key_recharge_pro.
            String htmlUrl = YZBApplication.getSettingsStore().getString("key_recharge_pro");
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("extra_key_url", htmlUrl);
            intent.putExtra("extra_title", getContext().getString(R.string.recharge_pro_names));
            getContext().startActivity(intent);
        }
    }

    /**
     * Creates a WeChat order for the amount string, then hands the order's app id, partner id,
     * prepay id, package, nonce, timestamp and sign to WeChatAuth.authorize. The loading dialog
     * closes when the order request completes or fails, not when the payment itself finishes.
     */
    private void wechatPay(String money) {
        MainApi2.INSTANCE.createWeixinOrder(money).subscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonApi<WeixinOrderEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (loadingDialog == null) {
                            loadingDialog = DialogUtils.createProgressDialog(getContext(), getContext().getString(R.string.loading_data));
                        }
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(JsonApi<WeixinOrderEntity> api) {
                        if (api.getRetinfo() != null) {
                            WeChatAuth weChatAuth = new WeChatAuth(getContext(), new ShareHelper.ShareCallback() {

                            });
                            WeixinOrderEntity weixinOrderEntity = api.getRetinfo();
                            if (weixinOrderEntity != null) {
                                weChatAuth.authorize(weixinOrderEntity.getAppid(), weixinOrderEntity.getPartnerid(),
                                        weixinOrderEntity.getPrepayid(), weixinOrderEntity.getPackageX(),
                                        weixinOrderEntity.getNoncestr(), weixinOrderEntity.getTimestamp(),
                                        weixinOrderEntity.getSign(), new AuthListener() {
                                            @Override
                                            public void onSuccess(Bundle bundle) {
                                                ToastUtils.showToast(getContext(), R.string.msg_cash_in_success);
                                                getContext().sendBroadcast(new Intent("action_e_coin_change"));
                                                dismiss();
                                            }

                                            @Override
                                            public void onError() {
                                                ToastUtils.showToast(getContext(), R.string.msg_pay_failed);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * A null product id stops with a toast before any request is made. Otherwise an order is
     * created, its token builds a BraintreeFragment on the activity, listeners are attached, and a
     * one-time PayPal payment is started.
     */
    private void paypalPay(String productId, int payMoney) {
        if (productId == null) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.empty, "productId"));
            return;
        }

        MainApi2.INSTANCE.createPaypalOrder(productId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonApi<PaypalOrderResult>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (loadingDialog == null) {
                            loadingDialog = DialogUtils.createProgressDialog(getContext(), getContext().getString(R.string.loading_data));
                        }
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(final JsonApi<PaypalOrderResult> api) {
                        if (api.getRetinfo() != null) {

                            BraintreeFragment braintreeFragment = null;
                            try {
                                braintreeFragment = BraintreeFragment.newInstance(activity, api.getRetinfo().getToken());
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }

                            // After Braintree returns a nonce, the order id and nonce are posted
                            // to the confirm endpoint; only a successful confirmation broadcasts
                            // the balance change and closes the dialog.
                            braintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                                @Override
                                public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                                    String nonce = paymentMethodNonce.getNonce();

                                    OkGo.<String>post(ApiUrls.PAYPAL_PAY_CONFIRM)
                                            .params("orderId", api.getRetinfo().getOrderId())
                                            .params("nonce", nonce)
                                            .execute(new com.lzy.okgo.callback.JsonCallback<String>() {
                                                @Override
                                                public void onStart(Request<String, ? extends Request> request) {
                                                    super.onStart(request);

                                                }

                                                @Override
                                                public void onSuccess(Response<String> response) {
                                                    getContext().sendBroadcast(new Intent("action_e_coin_change"));

                                                    ToastUtils.showToast(getContext(), R.string.msg_cash_in_success);
                                                    dismiss();
                                                    loadingDialog.dismiss();
                                                }

                                                @Override
                                                public void onFinish() {
                                                    super.onFinish();

                                                    loadingDialog.dismiss();

                                                }
                                            });
                                }
                            });

                            // The order observable's onComplete does nothing, so the loading
                            // dialog shown in onSubscribe stays up until the user cancels,
                            // Braintree reports an error, or the confirm request finishes.
                            braintreeFragment.addListener(new BraintreeCancelListener() {
                                @Override
                                public void onCancel(int i) {
                                    ToastUtils.showToast(getContext(), R.string.common_pay_cancel);
                                    loadingDialog.dismiss();
                                }
                            });

                            braintreeFragment.addListener(new BraintreeErrorListener() {
                                @Override
                                public void onError(Exception e) {
                                    ToastUtils.showToast(getContext(), R.string.common_pay_error);
                                    loadingDialog.dismiss();
                                }
                            });

                            // Divides the integer amount by 100 and keeps two decimals, so 499
                            // becomes "4.99" and 5 becomes "0.05". Dividing an integer by 100
                            // never needs more than two decimals, so rounding down never changes
                            // the value.
                            BigDecimal bigDecimal = new BigDecimal(payMoney);
                            String amount = String.valueOf(bigDecimal.divide(new BigDecimal(100), 2, RoundingMode.DOWN));

                            // The request is fixed to USD with the sale intent.
                            PayPal.requestOneTimePayment(braintreeFragment, new PayPalRequest(amount)
                                    .currencyCode("USD").intent("sale"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates an Alipay order with platform 7, the stored name value and the amount. Because of
     * subscribeOn, the flatMap step runs on the io scheduler, where PayTask.pay blocks until the
     * Alipay SDK returns its result string. observeOn then delivers that result on the main thread
     * for the toasts and dismiss.
     */
    private void alipayPay(String money) {
        MainApi2.INSTANCE.createAlipayOrder(7, PreferenceStore.getInstance((Context) null).getName2(), money)
                .flatMap(new Function<JsonApi<AlipayOrderEntity>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull JsonApi<AlipayOrderEntity> orderEntity) throws Exception {
                        return createAlipayPayment(orderEntity);
                    }

                    private ObservableSource<String> createAlipayPayment(JsonApi<AlipayOrderEntity> orderEntity) throws Exception {
                        if (orderEntity.getRetinfo() != null) {
                            PayTask payTask = new PayTask(activity);
                            String result = payTask.pay(orderEntity.getRetinfo().getOrder(), true);
                            return Observable.just(result);
                        } else {
                            // A reply without retinfo becomes an error, so onError closes the
                            // loading dialog and no payment is attempted.
                            return Observable.error(new ApiException(0));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (loadingDialog == null) {
                            loadingDialog = DialogUtils.createProgressDialog(getContext(), getContext().getString(R.string.loading_data));
                        }
                        loadingDialog.show();
                    }

                    @Override
                    public void onNext(@NonNull String result) {
                        handleAlipayResult(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        loadingDialog.dismiss();
                    }

                    // Status 9000 refreshes the balance, shows a toast and closes the dialog, and
                    // 8000 shows the confirmation-pending toast. Status 6001 shows nothing, and
                    // any other status shows the payment-failed toast. The dialog stays open for
                    // every status except 9000.
                    private void handleAlipayResult(String result) {
                        AlipayResult resultObj = new AlipayResult(result);
                        String resultStatus = resultObj.getResultStatus();
                        if (TextUtils.equals(resultStatus, "9000")) { //支付成功
                            getContext().sendBroadcast(new Intent("action_e_coin_change"));

                            ToastUtils.showToast(getContext(), R.string.msg_cash_in_success);
                            dismiss();
                        } else if (TextUtils.equals(resultStatus, "8000")) { //等待验证
                            ToastUtils.showToast(getContext(), R.string.msg_cash_in_confirmation);
                        } else if (!TextUtils.equals(resultStatus, "6001")) { //支付失败
                            ToastUtils.showToast(getContext(), R.string.msg_pay_failed);
                        }
                    }
                });
    }
}
