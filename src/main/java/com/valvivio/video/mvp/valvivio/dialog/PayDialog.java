/*
 * Shows a bottom dialog with the price of the content and the user's balance. showPayInfo fills in
 * the texts and shows a recharge label on the commit button when the price is more than the
 * balance. The caller handles the button through setOnCommitClickListener.
 */
package com.valvivio.video.mvp.valvivio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

public class PayDialog extends Dialog {

    TextView tipView;

    TextView priceView;

    TextView accountMoneyView;

    TextView commitView;

    public PayDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        getWindow().setWindowAnimations(R.style.Dialog_Anim_Slide);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.valvivio_short_video_pay_dialog);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bindViews();
    }

    private void bindViews() {
        tipView = findViewById(com.magic.channel.R.id.tip);
        priceView = findViewById(R.id.price);
        accountMoneyView = findViewById(R.id.account_money);
        commitView = findViewById(com.magic.channel.R.id.commit);
    }

    /**
     * The int price is widened for the compare with the long balance; for example, price 50 and
     * balance 30 set the recharge label. When the balance is enough, the button keeps whatever
     * text it already has.
     */
    public void showPayInfo(String title, int price, long accountMoney){
        tipView.setText(getContext().getString(R.string.short_video_pay_tip, title));
        priceView.setText(price + "");
        accountMoneyView.setText(getContext().getString(R.string.account_money, accountMoney) + getContext().getString(R.string.unit_e_coin));
        if(price>accountMoney){
            commitView.setText(getContext().getString(R.string.to_recharge));
        }
    }

    /**
     * One listener serves the button whether it reads pay or recharge.
     */
    public void setOnCommitClickListener(View.OnClickListener onCommitClickListener){
        commitView.setOnClickListener(onCommitClickListener);
    }
}
