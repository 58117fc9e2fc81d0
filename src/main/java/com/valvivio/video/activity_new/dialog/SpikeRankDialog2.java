/*
 * Centered popup announcing that a user has moved up a rank list. showSpikeRank fills in the
 * avatar and a partly colored message, starts a CountdownHandler and shows the dialog. The handler
 * ticks once a second and, after about five seconds, dismisses the dialog and calls the dismiss
 * listener passed to the constructor. Overriding dismiss removes pending ticks, so closing the
 * dialog by hand stops the countdown.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.view.CircleImageView;

import java.lang.ref.SoftReference;
import java.util.Locale;

public class SpikeRankDialog2 extends Dialog {

    private CircleImageView userPhoto;
    private AppCompatTextView spikeContentView;
    private AppCompatImageView closeView;

    private Context cxt;

    private CountdownHandler countdownHandler;
    /**
     * Remaining ticks before auto-close. showSpikeRank resets it to 5 and CountdownHandler
     * decrements it.
     */
    private int countdown = 5;
    /**
     * Called only when the countdown closes the dialog, not when the close button does.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public SpikeRankDialog2(@NonNull Context cxt, DialogInterface.OnDismissListener dismissListener) {
        super(cxt, R.style.NoTitle_Dialog);
        this.cxt = cxt;
        this.dismissListener = dismissListener;
        setContentView(R.layout.dialog_spike_rank_living);
        initViews();
    }

    private void initViews() {
        Window window = SpikeRankDialog2.this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
        // Back presses and outside touches cannot close the dialog, so it ends only through the
        // close button or the countdown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        userPhoto = findViewById(R.id.ic_user_photo);
        spikeContentView = findViewById(R.id.tv_spike_content);
        closeView = findViewById(R.id.ic_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showSpikeRank(ChatMessageEntity.SurpassEntity surpassEntity) {
        try {
            // Each show resets the count and creates a new handler. The handler is built with no
            // Looper argument, so it uses the looper of the calling thread. The first message is
            // handled without delay and each later one comes 1000 ms apart.
            countdown = 5;
            countdownHandler = new CountdownHandler(this);
            countdownHandler.sendEmptyMessage(0);

            if (surpassEntity != null) {
                // For a stealth sender, the entity's from field is overwritten with the
                // mystery-man string before the message text is built, so the real name never
                // reaches the text.
                if (surpassEntity.getStealth()) {
                    userPhoto.setImageResource(R.drawable.ic_mystery_man);
                    surpassEntity.setFrom(cxt.getString(R.string.mystery_man));
                } else {
                    Glide.with(cxt).load(surpassEntity.getFromLogourl()).into(userPhoto);
                }

                // Stays empty for any rank type other than 0 to 3, which also leaves nothing to
                // color for the type.
                String rankType = "";
                switch (surpassEntity.getRankType()) {
                    case 0: {
                        rankType = cxt.getString(R.string.rank_list_all);
                        break;
                    }
                    case 1: {
                        rankType = cxt.getString(R.string.rank_list_day);
                        break;
                    }
                    case 2: {
                        rankType = cxt.getString(R.string.rank_list_week);
                        break;
                    }
                    case 3: {
                        rankType = cxt.getString(R.string.asset_rank_year);
                        break;
                    }
                }
                String rank = surpassEntity.getRank() + "";
                // In the Chinese branch the offsets mark rankType and the rank number only if the
                // formatted rank_list text is exactly one character, then the rank, then one
                // character. Example: with prefix length P, a two-character rankType and rank "3",
                // content length is P+5. The first span is [P, P+2), which is rankType, and the
                // second is [P+3, P+4), which is "3".
                if (LocaleUtils.isSameLanguage(Locale.CHINESE, LocaleUtils.getCurrentLocale(cxt))) {
                    String content = cxt.getString(R.string.spike_rank_content, surpassEntity.getFrom()) + rankType + cxt.getString(R.string.rank_list, rank);
                    SpannableString sp = new SpannableString(content);
                    sp.setSpan(new ForegroundColorSpan(cxt.getResources().getColor(R.color.yellow_spike)), content.length() - rankType.length() - rank.length() - 2, content.length() - rank.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(cxt.getResources().getColor(R.color.yellow_spike)), content.length() - rank.length() - 1, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spikeContentView.setText(sp);
                } else {
                    // Here a single span colors the last rankType.length()+rank.length()
                    // characters of content. With rankType of length 4 and rank "12", that is the
                    // final 6 characters.
                    String content = cxt.getString(R.string.spike_rank_content, surpassEntity.getFrom()) + rankType + cxt.getString(R.string.rank_list, rank);
                    SpannableString sp = new SpannableString(content);
                    sp.setSpan(new ForegroundColorSpan(cxt.getResources().getColor(R.color.yellow_spike)), content.length() - rankType.length() - rank.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spikeContentView.setText(sp);
                }
            }
        } catch (Exception e) {
            // Any failure while filling the views is only logged, and the dialog is shown anyway.
            e.printStackTrace();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The Handler reaches the dialog through a SoftReference, so queued messages do not keep a
     * strong reference to it. If the dialog has been reclaimed, a tick does nothing.
     */
    static class CountdownHandler extends Handler {
        private SoftReference<SpikeRankDialog2> dialogRef;

        public CountdownHandler(SpikeRankDialog2 dialog) {
            this.dialogRef = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            SpikeRankDialog2 dialog = dialogRef.get();
            if (dialog != null) {
                // Trace: the ticks at 0 s through 4 s take countdown from 5 down to 0, and the
                // tick at 5 s finds 0, dismisses the dialog and notifies the listener.
                if (dialog.countdown <= 0) {
                    dialog.dismiss();
                    dialog.dismissListener.onDismiss(dialog);
                } else {
                    dialog.countdown--;
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    }
}
