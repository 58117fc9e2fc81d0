/*
 * Full-screen, non-cancelable screen shown after a price change, with a blurred profile image, a
 * circular countdown, the price in coins, the user's coin balance, and pay and return buttons.
 * Every button press and the countdown's end are forwarded to a single CountdownListener, so the
 * caller decides what each one means; with no listener set, they are dropped. The countdown does
 * not start by itself: the caller drives it through startCountdown, stopCountdown and
 * hideCountdown, and can refresh the shown balance with setBalance.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.brivatix.ui.view.BlurryImageView;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.view_new.CircleCountDownView;

import java.util.Locale;
import java.util.Objects;

/**
 * 调整价格后的倒计时
 */
public class LivePriceCountdownDialog extends Dialog {

    private CircleCountDownView countDownView;
    private final String profileImageUrl;
    /**
     * Read once at construction from the preference store, or 0 if nothing was stored; later
     * changes arrive only through setBalance. The pay click compares the price against this value.
     */
    private long balance;
    private AppCompatTextView balanceView;
    private CountdownListener listener;

    public LivePriceCountdownDialog(@NonNull Context context, String profileImage, int price) {
        super(context, R.style.Translucent_NoTitle_Dialog);


        setContentView(R.layout.dialog_change_live_price_countdown_layout);
        setCancelable(false);

        profileImageUrl = profileImage;

        // 获取用户余额
        balance = PreferenceStore.getInstance().getLong("key_param_asset_e_coin_account", 0L);

        // 设置对话框宽高为屏幕的宽高
        WindowManager.LayoutParams windowParams = Objects.requireNonNull(getWindow()).getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        initViews(price);
    }

    private void initViews(int price) {

        // 设置头像模块的模糊图片
        BlurryImageView profileImage = findViewById(R.id.live_price_profile);
        profileImage.setBlurryImage(profileImageUrl);

        // 设置倒计时模块
        countDownView = findViewById(R.id.live_price_count_down_view);
        countDownView.setOnCountDownListener(this::onCountdownFinished);

        // 设置差额显示
        AppCompatTextView disparity = findViewById(R.id.live_price_disparity);
        String priceText = String.format(Locale.getDefault(), "%d金币", price);
        SpannableString priceSpan = new SpannableString(priceText);
        // Only the number before the first currency character is enlarged to 30 dp (the true flag
        // means dip units): for a price of 50 the text is "50金币" and the span covers indices 0 to
        // 2, the "50".
        priceSpan.setSpan(new AbsoluteSizeSpan(30, true), 0, priceText.indexOf("金"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        disparity.setText(priceSpan);

        // 设置用户余额显示
        balanceView = findViewById(R.id.live_price_balance);
        balanceView.setText(String.format(Locale.getDefault(), "我的金币余额：%d", balance));

        // 支付按钮
        AppCompatTextView payBtn = findViewById(R.id.live_price_pay_btn);
        // The price is captured from the constructor, so a later setBalance changes the comparison
        // but never the price.
        payBtn.setOnClickListener(v -> onPayClicked(price, v));

        // 返回列表
        AppCompatTextView returnList = findViewById(R.id.live_price_return_to_list);
        returnList.setOnClickListener(this::onReturnToListClicked);
    }

    /**
     * 倒计时结束
     */
    private void onCountdownFinished() {
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }

    private void onPayClicked(int price, View v) {
        // Compares against whatever balance is current at click time, including any value given
        // later through setBalance.
        if (price > balance) {
            // 不足
            if (listener != null) {
                listener.onPaySuccess();
            }
        } else {
            // 支付
            if (listener != null) {
                listener.onPayInsufficient();
            }
        }
    }

    private void onReturnToListClicked(View v) {
        if (listener != null) {
            listener.onReturnToList();
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        if (countDownView != null) {
            countDownView.start();
        }
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        if (countDownView != null) {
            countDownView.stop();
        }
    }

    /**
     * 隐藏倒计时
     */
    public void hideCountdown() {
        if (countDownView != null) {
            // INVISIBLE keeps the view's layout space, so the rest of the screen does not shift
            // when the countdown is hidden.
            countDownView.setVisibility(View.INVISIBLE);
        }
    }

    public void setBalance(long balance) {
        this.balance = balance;
        // Updates the visible text right away, using the same format as initViews.
        if (balanceView != null) {
            balanceView.setText(String.format(Locale.getDefault(), "我的金币余额：%d", this.balance));
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public interface CountdownListener {

        /**
         * 倒计时结束
         */
        void onCountdownFinished();

        /**
         * 余额足够，点击支付
         */
        void onPayInsufficient();

        /**
         * 返回列表
         */
        void onReturnToList();

        /**
         * 余额不足，点击支付
         */
        void onPaySuccess();
    }
}
