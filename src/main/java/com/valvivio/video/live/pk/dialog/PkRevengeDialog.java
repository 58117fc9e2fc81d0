/*
 * Asks whether to request a revenge PK, with a cancel button and a confirm button that doubles as
 * the countdown label. The callback and the countdown length are supplied only when show(entity,
 * callback) is called, with the timeout taken from the result entity. Ticks each second update the
 * label until zero, when onResult(true) is reported and the dialog closes. Cancel reports
 * onResult(false), confirm reports onConfirm(), and dismiss() disposes any running timer.
 */
package com.valvivio.video.live.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.bean.pk.PkResultEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PkRevengeDialog extends Dialog implements View.OnClickListener {
    private RevengeCallback callback;
    private Disposable disposable;

    /**
     * onResult(true) means the revenge window ran out and onResult(false) means the user
     * cancelled; onConfirm means the user accepted.
     */
    public interface RevengeCallback {
        void onResult(boolean timeout);

        void onConfirm();
    }

    private Context context;
    TextView countdownView;

    /**
     * Uses the default dialog theme. Only the views and click handling are set up here; there is
     * no callback until show(entity, callback).
     */
    public PkRevengeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_pk_revenge_layout);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView cancelView = findViewById(R.id.tv_pk_cancel);
        countdownView = findViewById(R.id.tv_pk_confirm);
        cancelView.setOnClickListener(this);
        countdownView.setOnClickListener(this);
    }

    /**
     * Each id is checked on its own, and then any click dismisses, which also stops the countdown.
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
        if (disposable != null) {
            disposable.dispose();
        }
        super.dismiss();
    }

    public void show(@NonNull final PkResultEntity entity, RevengeCallback callback) {
        super.show();
        // The callback is stored after super.show(), and the timer starts only after that.
        this.callback = callback;
        final long timeout = entity.getRevengeApplyTimeout();
        // A timeout of zero or less starts no timer and leaves the label as the layout set it, so
        // the dialog stays open until a button is tapped.
        if (timeout > 0) {
            String tips = String.format(context.getString(R.string.count_down_pk_sure), timeout);
            countdownView.setText(tips);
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
                            // Counts down from the entity's value: with a timeout of 10, tick 0
                            // shows 10 and tick 9 shows 1. Tick 10 reaches 0, reports a timeout
                            // and dismisses.
                            final long count_down = timeout - aLong;
                            if (count_down > 0) {
                                String tips = String.format(context.getString(R.string.count_down_pk_sure), count_down);
                                countdownView.setText(tips);
                            } else {
                                if (PkRevengeDialog.this.callback != null) {
                                    PkRevengeDialog.this.callback.onResult(true);
                                }
                                dismiss();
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
    }
}
