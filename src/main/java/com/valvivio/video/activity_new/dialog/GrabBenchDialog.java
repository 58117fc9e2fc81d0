/*
 * Shows a bench-grabbing countdown that uses the server clock and two RxJava interval timers.
 * syncServerTime fetches the server time and counts down the seconds until startTime in the ready
 * view. It then swaps in the start view and counts down endTime minus startTime seconds in the
 * time text. startCountdown fetches the server time and runs only that second countdown. Each
 * timer keeps its Disposable so a restart stops the previous one, and release disposes both and
 * drops the child views.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.activity_new.view.grabbench.GrabBenchAnchorReadyView;
import com.valvivio.video.activity_new.view.grabbench.GrabBenchAnchorStartView;
import com.valvivio.video.bean.SystemTime;
import com.valvivio.video.bean.serverparam.GrabBenchList;
import com.valvivio.video.net.ApiHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GrabBenchDialog extends Dialog {

    /**
     * Holds the ready view during the start countdown and the start view afterwards.
     */
    private RelativeLayout groupView;
    private TextView startDownTimeText;

    private long startTime;
    private long endTime;
    /**
     * Last server time from getSystemTime, compared with startTime in the same unit.
     */
    private long serverTime;

    private GrabBenchAnchorReadyView anchorReadyView;
    private GrabBenchAnchorStartView anchorStartView;

    /**
     * Timer of the end countdown shown in startDownTimeText.
     */
    private io.reactivex.disposables.Disposable secondDisposable;
    /**
     * Timer of the start countdown shown in anchorReadyView.
     */
    private io.reactivex.disposables.Disposable firstDisposable;

    public GrabBenchDialog(@NonNull Context context, long startTime, long endTime) {
        super(context, R.style.OutSide_Translucent_NoTitle_Dialog);

        setContentView(R.layout.grab_bench_dialog);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        this.startTime = startTime;
        this.endTime = endTime;

        initViews();
    }

    private void initViews() {
        groupView = findViewById(R.id.group_view);
        startDownTimeText = findViewById(R.id.start_down_time);

        ImageView closeView = findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        anchorReadyView = new GrabBenchAnchorReadyView(getContext());
        anchorStartView = new GrabBenchAnchorStartView(getContext());
    }

    private void fetchServerTime() {
        ApiHelper.getSystemTime(this, new com.lzy.okgo.callback.LotusCallback<SystemTime>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<SystemTime> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                serverTime = response.body().getSystemTime();
                // This difference is in milliseconds. When the start has passed, 1000 is used so
                // the countdown still runs for one second. Example: a start 5000 ms after server
                // time gives 5, shown as 5, 4, 3, 2, 1, 0.
                long countSeconds = startTime - serverTime;
                if (countSeconds <= 0) {
                    countSeconds = 1000;
                }
                showStartCountdown(countSeconds / 1000);
            }
        });
    }

    /**
     * Fetches the server time and goes straight to the end countdown, without the ready-view
     * phase; its length is the time left until startTime, computed as in fetchServerTime.
     */
    public void startCountdown() {
        ApiHelper.getSystemTime(this, new com.lzy.okgo.callback.LotusCallback<SystemTime>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<SystemTime> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                serverTime = response.body().getSystemTime();
                long countSeconds = startTime - serverTime;
                if (countSeconds <= 0) {
                    countSeconds = 1000;
                }
                showEndCountdown(countSeconds / 1000);
            }
        });
    }

    public void syncServerTime() {
        fetchServerTime();
    }

    /**
     * Replaces the container's content with the start view, recreating the view if release had
     * cleared it, and passes the list on.
     */
    public void setBenchInfo(List<GrabBenchList> list) {
        groupView.removeAllViews();
        if (anchorStartView == null) {
            anchorStartView = new GrabBenchAnchorStartView(getContext());
        }
        groupView.addView(anchorStartView);
        anchorStartView.setInfo(list);
    }

    private void showStartCountdown(final long seconds) {
        // interval emits 0, 1, 2, ... once a second, starting at once. take(seconds + 1) and the
        // map turn that into seconds, seconds - 1, ..., 0 and then complete. Example: seconds 3
        // shows 3, 2, 1, 0 over three seconds.
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return seconds - aLong;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // A running start countdown is disposed first, so only one timer drives
                        // the ready view.
                        if (firstDisposable != null && !firstDisposable.isDisposed()) {
                            firstDisposable.dispose();
                        }
                        firstDisposable = d;
                        groupView.removeAllViews();
                        groupView.addView(anchorReadyView);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateTime(aLong);
                    }

                    private void updateTime(Long mSeconds) {
                        // After release the ready view is null, and later ticks update nothing.
                        if (anchorReadyView != null) {
                            anchorReadyView.setTime(String.valueOf(mSeconds));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The ready view gives way to the start view. It is added only when it has
                        // no parent, because Android rejects adding a view that already has one.
                        // The end countdown then runs for (endTime - startTime) / 1000 seconds.
                        groupView.removeView(anchorReadyView);
                        if (anchorStartView.getParent() == null) {
                            groupView.addView(anchorStartView);
                        }
                        showEndCountdown((endTime - startTime) / 1000);
                    }
                });
    }

    /**
     * The parameter is a count of seconds and hides the field of the same name inside this method.
     */
    private void showEndCountdown(final long endTime) {
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(endTime + 1)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return endTime - aLong;
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        if (secondDisposable != null && !secondDisposable.isDisposed()) {
                            secondDisposable.dispose();
                        }
                        secondDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateDownTime(aLong);
                    }

                    private void updateDownTime(Long endTime) {
                        // Shows the remaining seconds with an "s" suffix, such as 12s.
                        startDownTimeText.setText(endTime + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Updates the start view in place and does nothing after release.
     */
    public void updateBenchInfo(List<GrabBenchList> list) {
        if (anchorStartView != null) {
            anchorStartView.setInfo(list);
        }
    }

    /**
     * Stops both timers and drops both child views. anchorStartView must still be non-null here,
     * so release runs once per dialog.
     */
    public void release() {
        if (secondDisposable != null && !secondDisposable.isDisposed()) {
            secondDisposable.dispose();
        }

        if (firstDisposable != null && !firstDisposable.isDisposed()) {
            firstDisposable.dispose();
        }

        anchorStartView.clear();
        anchorStartView = null;
        anchorReadyView = null;
    }
}
