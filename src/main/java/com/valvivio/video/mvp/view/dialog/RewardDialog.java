package com.valvivio.video.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

/**
 * Shows what a reward tool (a treasure box) gave the user. Call initViews once after creating it.
 */
public class RewardDialog extends Dialog {

    private TextView rewardView;

    public RewardDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
    }

    public void initViews() {
        setContentView(R.layout.dialog_tip);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        rewardView = findViewById(R.id.tip);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.confirm).setOnClickListener(close);
        findViewById(R.id.cancel).setVisibility(View.GONE);
    }

    /** The reward's description, as the server gave it. */
    public void setReward(String reward) {
        if (rewardView == null) {
            initViews();
        }
        rewardView.setText(reward);
    }
}
