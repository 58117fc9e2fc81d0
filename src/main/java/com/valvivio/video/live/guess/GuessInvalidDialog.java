/*
 * Shows a notice whose button displays a countdown from 3; the dialog closes when the button is
 * tapped or when the countdown runs out.
 */
package com.valvivio.video.live.guess;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ccvideo.R;
import com.valvivio.video.base.FullScreenDialog;

public class GuessInvalidDialog extends FullScreenDialog {

    @BindView(R.id.tv_submit)
    Button mButton;

    /**
     * Ticks down from 3: at about 0.1 s, 1.1 s, 2.1 s and 3.1 s the button shows 3, 2, 1 and 0,
     * and the tick at about 4.1 s finds -1 and dismisses.
     */
    private int countdown = 3;
    public GuessInvalidDialog(@NonNull Context context) {
        super(context);
        mButton.setSelected(true);
        // The first tick comes after 100 ms, and each later tick follows one second after the
        // previous one.
        getHandler().sendEmptyMessageDelayed(0, 100);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == 0) {
            // Pending tick messages are cleared first, so only one countdown chain stays alive.
            getHandler().removeMessages(0);
            if (countdown < 0) {
                dismiss();
            } else {
                String format = String.format(context.getString(R.string.guess_i_know), countdown);
                mButton.setText(format);
                countdown--;
                getHandler().sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guess_failed_layout;
    }
}
