/*
 * Presents an incoming PK invitation with the other side's avatar and nickname, cancel and confirm
 * buttons, and a 30-second countdown written on the confirm button. The countdown starts in the
 * constructor, not in show(), so it runs from the moment the dialog is created. Cancel reports
 * onResult(false), confirm reports onConfirm(), and reaching zero reports onResult(true). Every
 * path ends in dismiss(), which disposes the timer.
 */
package com.valvivio.video.live.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.pk.PkMatchEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PkInviteDialog extends Dialog implements View.OnClickListener {
    private InviteCallback callback;
    private TextView confirmView, cancelView;
    private ImageView avatarView;
    private TextView nameView;
    private Disposable disposable;

    /**
     * onResult carries whether the dialog closed by timeout (true) or by cancel (false); onConfirm
     * signals that the invitation was accepted.
     */
    public interface InviteCallback {
        void onResult(boolean timeout);

        void onConfirm();
    }

    public PkInviteDialog(@NonNull final Context context, @NonNull PkMatchEntity entity, InviteCallback callback) {
        super(context, R.style.Dialog_FullScreen);
        this.callback = callback;
        setContentView(R.layout.dialog_pk_invite_layout);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        // Non-cancelable, so the only ways out are the two buttons and the timeout, and each of
        // them reports to the callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        avatarView = findViewById(R.id.iv_pk_icon);
        nameView = findViewById(R.id.tv_pk_name);
        cancelView = findViewById(R.id.tv_pk_cancel);
        confirmView = findViewById(R.id.tv_pk_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        if (context != null) {
            // Glide loads the other side's logo URL into the avatar view; the nickname is set
            // directly below.
            Glide.with(context).load(entity.getOtherSideLogoUrl()).
                    into(avatarView);
        }
        nameView.setText(entity.getOtherSideNickname());

        // The button shows the starting 30 before the first tick, and that tick, at 0, formats the
        // same value.
        String tips = String.format(context.getString(R.string.count_down_pk_sure), 30);
        confirmView.setText(tips);

        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick n leaves 30 - n seconds: tick 0 shows 30 and tick 29 shows 1. Tick
                        // 30 reaches 0, reports a timeout and then dismisses.
                        final long count_down = 30 - aLong;
                        if (count_down > 0) {
                            String tips = String.format(context.getString(R.string.count_down_pk_sure), count_down);
                            confirmView.setText(tips);
                        } else {
                            // The timeout is reported before dismiss() disposes the timer, so the
                            // callback learns the outcome before the dialog closes.
                            if (PkInviteDialog.this.callback != null) {
                                PkInviteDialog.this.callback.onResult(true);
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Both ids are checked separately and the dialog is then dismissed for any clicked view. Each
     * view has one id, so a click reaches the callback at most once.
     */
    @Override
    public void onClick(View v) {
        if (R.id.tv_pk_cancel == v.getId()) {
            if (callback != null) {
                callback.onResult(false);
            }
        }
        if (R.id.tv_pk_confirm == v.getId()) {
            if (callback != null) {
                callback.onConfirm();
            }
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Stops the countdown, so no later tick can report a timeout after a button has already
        // reported a result.
        if (disposable != null) {
            disposable.dispose();
        }
        super.dismiss();
    }
}
