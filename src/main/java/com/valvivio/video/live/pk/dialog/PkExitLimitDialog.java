/*
 * Shows a non-cancelable confirmation on the same layout as the plain exit dialog, with a tip that
 * embeds a limit count passed in by the caller. Confirming dismisses and forwards the click to the
 * caller's listener, and cancelling only dismisses. Each call to show() starts a one-second RxJava
 * timer that writes a 30-second countdown into the first confirm view and closes the dialog at
 * zero. The overridden dismiss() disposes that timer, so no tick reaches the views afterwards.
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PkExitLimitDialog extends Dialog {
    /**
     * Handle of the countdown started in show(); it stays null until the first show.
     */
    private Disposable disposable;
    private Context context;
    TextView countdownView;

    public PkExitLimitDialog(@NonNull Context context, int limitTimes, final View.OnClickListener listener) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_pk_exit_pk_layout);
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        // Neither back nor an outside tap closes it, so the user leaves through a button or by the
        // countdown running out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        countdownView = findViewById(R.id.tv_pk_confirm);
        TextView confirmView1 = findViewById(R.id.tv_pk_confirm1);
        TextView cancelView = findViewById(R.id.tv_pk_cancel);
        TextView tipView = findViewById(R.id.tv_pk_tip);
        cancelView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        confirmView1.setVisibility(View.VISIBLE);
        tipView.setText(context.getString(R.string.exit_pk_limit, limitTimes));
        confirmView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(v);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Disposing first stops further ticks, so a pending tick cannot call dismiss() again or
        // write into a closed dialog.
        if (disposable != null) {
            disposable.dispose();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Sets the starting value before the timer runs; the first tick, at 0, writes the same 30.
        String tips = String.format(context.getString(R.string.count_down_pk_sure), 30L);
        countdownView.setText(tips);
        // interval(0, 1, SECONDS) emits 0 at once and then 1, 2, ... each second, observed on the
        // main thread so the views can be updated.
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
                        // Remaining seconds are 30 minus the tick: tick 0 gives 30 and tick 29
                        // gives 1. Tick 30 gives 0, takes the else branch and dismisses about 30
                        // seconds after show(), without calling the listener.
                        final long count_down = 30 - aLong;
                        if (count_down > 0) {
                            String tips = String.format(context.getString(R.string.count_down_pk_sure), count_down);
                            countdownView.setText(tips);
                        } else {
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
