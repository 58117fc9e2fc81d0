/*
 * Shows a full-screen, non-cancelable dialog where the user raises a price from a starting value,
 * either by typing or with plus and minus buttons that step by 10. currentPrice is the shared
 * state: the buttons change it and write it back into the input, and the input's TextWatcher
 * parses every text change back into it, so the field and the number stay in step. Confirm accepts
 * only a price strictly above the starting value, dismisses, and then reports the price to the
 * OnPriceConfirmListener passed to setListener. Cancel hides the keyboard and dismisses.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.ccvideo.R;
import com.valvivio.video.utils.KeyboardUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.Objects;

/**
 * 调整直播间价格对话框
 */
public class AdjustLivingPriceDialog extends Dialog {

    /**
     * Starting price, fixed for the dialog's life; it is also the floor that confirm and minus
     * compare against.
     */
    private final int originalPrice;
    private int currentPrice;
    private OnPriceConfirmListener listener;

    private AppCompatEditText priceInput;

    public AdjustLivingPriceDialog(@NonNull Context context, int priceExtra) {
        super(context, R.style.Translucent_NoTitle_Dialog);

        setContentView(R.layout.dialog_change_living_price_layout);
        setCancelable(false);

        this.originalPrice = priceExtra;

        // 设置宽高
        WindowManager.LayoutParams window_params = Objects.requireNonNull(getWindow()).getAttributes();
        window_params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window_params.height = WindowManager.LayoutParams.MATCH_PARENT;

        initViews();
    }

    private void initViews() {

        priceInput = findViewById(R.id.adjustment_living_price_input);
        AppCompatImageView priceMinus = findViewById(R.id.adjustment_living_price_minus);
        AppCompatImageView pricePlus = findViewById(R.id.adjustment_living_price_plus);


        AppCompatCheckedTextView btnCancel = findViewById(R.id.adjustment_cancel_btn);
        btnCancel.setOnClickListener(this::onCancelClicked);
        AppCompatCheckedTextView btnConfirm = findViewById(R.id.adjustment_confirm_btn);
        btnConfirm.setOnClickListener(this::onConfirmClicked);
        priceMinus.setOnClickListener(this::onMinusClicked);
        pricePlus.setOnClickListener(this::onPlusClicked);

        // Set directly because the watcher is attached below, after this setText, so it never sees
        // this first value.
        currentPrice = originalPrice;
        priceInput.setText(String.valueOf(currentPrice));
        // Moves the cursor to the end of the digits so that typing appends to the number.
        priceInput.setSelection(String.valueOf(currentPrice).length());

        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An emptied field counts as zero, which confirm then refuses because it is not
                // above the original.
                if (TextUtils.isEmpty(s.toString())) {
                    currentPrice = 0;
                } else {
                    currentPrice = Integer.parseInt(s.toString());
                }
                Log.e("价格", " 改变的价格 --> " + currentPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onCancelClicked(View v) {
        KeyboardUtils.hideKeyboard(v);
        dismiss();
    }

    private void onConfirmClicked(View v) {
        // 大于原价才确认
        if (currentPrice <= originalPrice) {
            ToastUtils.showToast(getContext(), "不可低于原价哦");
            return;
        }
        KeyboardUtils.hideKeyboard(v);
        // Dismissal happens before the listener runs, so the callback already sees the dialog
        // closed.
        dismiss();
        if (listener != null) {
            listener.onPriceConfirmed(currentPrice);
        }
    }

    private void onMinusClicked(View v) {
        // A tap is refused once the price is at or below the starting value; otherwise 10 is taken
        // off and the field is rewritten, which triggers the watcher with the same value.
        if (currentPrice <= originalPrice) {
            ToastUtils.showToast(getContext(), "不可低于原价哦");
            return;
        }

        currentPrice -= 10;
        priceInput.setText(String.valueOf(currentPrice));
        priceInput.setSelection(String.valueOf(currentPrice).length());
    }

    private void onPlusClicked(View v) {
        // For example, 100 becomes 110; setText fires onTextChanged, which parses "110" back into
        // currentPrice.
        currentPrice += 10;
        priceInput.setText(String.valueOf(currentPrice));
        priceInput.setSelection(String.valueOf(currentPrice).length());
    }

    @Override
    public void show() {
        super.show();

        // Every showing restarts at the original price, and this setText runs through the watcher,
        // which resets currentPrice as well, so a reopened dialog does not keep the last edit.
        if (priceInput != null) {
            priceInput.setText(String.valueOf(originalPrice));
            priceInput.setSelection(String.valueOf(originalPrice).length());
        }
    }

    public void setListener(OnPriceConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a confirmed price; it is only ever called with a value above the original.
     */
    public interface OnPriceConfirmListener {

        /**
         * 确认了价格
         *
         * @param price 修改的价格
         */
        void onPriceConfirmed(int price);
    }
}
