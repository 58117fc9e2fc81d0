/*
 * Shows a bottom pay prompt for a short video with the action, the price and the account balance,
 * and swaps the commit label to a recharge prompt when the price exceeds the balance.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

public class ShortVideoPayDialog extends Dialog {
    TextView tipView;
    TextView priceView;
    TextView accountMoneyView;
    TextView commitView;
    /**
     * The commit text from the layout, kept so bindPayInfo can restore it after the recharge label
     * was shown.
     */
    private CharSequence commitLabel;
    public ShortVideoPayDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        getWindow().setWindowAnimations(R.style.Dialog_Anim_Slide);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.short_video_pay_dialog);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initViews();
    }

    private void initViews() {
        tipView = findViewById(com.magic.channel.R.id.tip);
        priceView = findViewById(R.id.price);
        accountMoneyView = findViewById(R.id.account_money);
        commitView = findViewById(com.magic.channel.R.id.commit);
        commitLabel = commitView.getText();
    }

    public void bindPayInfo(String action, int price, long money) {
        tipView.setText(getContext().getString(R.string.short_video_pay_tip, action));
        priceView.setText(price + "");
        accountMoneyView.setText(getContext().getString(R.string.account_money, money));
        // For example, a price of 50 with a balance of 30 shows the recharge label, while 30 with
        // 50 keeps the original label.
        if (price > money) {
            commitView.setText(getContext().getString(R.string.to_recharge));
        } else {
            commitView.setText(commitLabel);
        }
    }

    /**
     * The same listener receives clicks under either label.
     */
    public void setCommitListener(View.OnClickListener listener) {
        commitView.setOnClickListener(listener);
    }
}
