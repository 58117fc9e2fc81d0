/*
 * Centered, wrap-size dialog telling the user the balance is too low. Its leave button closes it.
 * Its recharge button either posts an event for the player screen to handle or opens the cash-in
 * screen. The layout is set in the constructor before initViews runs the lookups, so every
 * findViewById depends on that order. showSpikeFailTips fills the amount line with a formatted,
 * highlighted message.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.mvp.event.LoginEvent;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.ShareUtils;

import org.greenrobot.eventbus.EventBus;

public class BalanceNotEnoughDialog extends Dialog {
    private AppCompatTextView rechargeAmountText;
    private AppCompatTextView leaveButton;
    private AppCompatTextView rechargeButton;
    private AppCompatTextView rechargeHintText;

    private Context context;

    public BalanceNotEnoughDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_balance_is_not_enough);
        // 设置弹窗样式、布局参数等
        initViews();
    }

    public void showSpikeFailTips(long yuanbao) {
        String template = context.getString(R.string.spike_fail_tips);
        // The amount is the only format argument, so the template must contain one placeholder
        // that accepts a long, such as %d. A template with more placeholders throws here.
        String balanceIsNotEnough = String.format(template, yuanbao);
        // The default and highlight colors are passed along. Which part of the text gets
        // highlighted is decided inside ShareUtils.
        ShareUtils.setHighlightText(context, rechargeAmountText, balanceIsNotEnough,
                R.color.color_3, R.color.pk_color, -1);
    }

    private void initViews() {
        // 初始化视图和其他setup工作

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setGravity(Gravity.CENTER);
            window.setAttributes(layoutParams);
        }

        rechargeAmountText = findViewById(R.id.recharge_amount_tv);
        leaveButton = findViewById(R.id.tv_leave);
        rechargeButton = findViewById(R.id.tv_recharge);
        rechargeHintText = findViewById(R.id.recharge_hint);

        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A LoginEvent is posted for subscribers only when the dialog is hosted by the
                // player activity on an event-recharge channel. Any other host or channel starts
                // the cash-in activity from this dialog's context.
                if (context instanceof PlayerActivity && ChannelConfig.isEventRechargeChannel()) {
                    EventBus.getDefault().post(new LoginEvent());
                } else {
                    context.startActivity(new Intent(context, CashInActivityEx.class));
                }
                // Dismisses in both branches, after the event is posted or the activity is
                // started.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

}
