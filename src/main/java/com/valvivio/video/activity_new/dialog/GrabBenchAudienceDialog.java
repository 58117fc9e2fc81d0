/*
 * Shows an audience member a grab-bench round in two phases: a wait countdown until the round
 * opens, then a grab button with a second countdown until it closes, alongside a five-column grid
 * of bench entries. The caller sets the start time, end time and bench id with bindBench, then
 * calls fetchSystemTime, which reads server time and starts the wait countdown. When the wait
 * ends, the grab countdown starts, and when that ends the finish status is shown. Button clicks
 * are throttled and each one sends a grab request whose status code sets the result text. The idle
 * flag is false from show until the grab countdown ends, and release disposes the timers and the
 * click subscription.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.GrabBenchAudienceViewAdapter;
import com.valvivio.video.bean.GrabBenchGrabResponse;
import com.valvivio.video.bean.SystemTime;
import com.valvivio.video.bean.serverparam.GrabBenchList;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.rxhelper.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;

public class GrabBenchAudienceDialog extends Dialog {
    private TextView downTimeText;
    private Button grabButton;
    private RecyclerView recyclerView;
    private GrabBenchAudienceViewAdapter audienceAdapter;
    private List<GrabBenchList> benchList;
    /**
     * Sent as a decimal string in each grab request.
     */
    private int benchId;
    /**
     * Both are compared with server time and divided by 1000 to get seconds, so they are handled
     * as milliseconds.
     */
    private long startTime, endTime;
    private TextView statusText;
    private long serverTime;
    /**
     * Set true when the wait countdown starts and cleared by any grab response with status 1, 2 or
     * 3. showFinishStatus only shows the finish text while it is still true, so a user who already
     * got a result keeps that result on screen.
     */
    private boolean counting;
    private TextView startDownTimeText;
    /**
     * Starts true and turns false on show; it turns true again only when the grab countdown
     * completes.
     */
    private boolean idle = true;
    private Disposable finishDisposable = Disposables.disposed(); // until its timer runs
    /**
     * Starts disposed so release can test it even if no countdown ever ran.
     */
    private Disposable countdownDisposable = Disposables.disposed();
    /**
     * Assigned in onSubscribe while the constructor runs initViews.
     */
    private Disposable clickDisposable;

    public GrabBenchAudienceDialog(@NonNull Context context) {
        super(context, R.style.OutSide_Translucent_NoTitle_Dialog);

        setContentView(R.layout.grab_bench_audience_dialog);
        // 设置window属性
        WindowManager.LayoutParams attributes = Objects.requireNonNull(getWindow()).getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initViews();
        initAudienceList();
    }

    /**
     * Only resets the views to the waiting state and stores the values; no timer starts until
     * fetchSystemTime is called.
     */
    public void bindBench(long startTime, long endTime, int benchId) {
        downTimeText.setVisibility(View.VISIBLE);
        grabButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        this.startTime = startTime;
        this.endTime = endTime;
        this.benchId = benchId;
    }

    private void initAudienceList() {
        benchList = new ArrayList<>();
        // Five columns, matching the list padding to at least five items in updateAudienceList.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        audienceAdapter = new GrabBenchAudienceViewAdapter();
        audienceAdapter.setItems(benchList);
        recyclerView.setAdapter(audienceAdapter);
    }


    @Override
    public void show() {
        super.show();
        this.idle = false;
    }

    /**
     * The wait in seconds is (startTime - serverTime) / 1000. A start time already reached uses
     * 1000 ms instead, so a start 5500 ms ahead waits 5 s and a past start waits 1 s.
     */
    public void fetchSystemTime() {
        ApiHelper.getSystemTime(this, new LotusCallback<SystemTime>() {
            @Override
            public void onSuccess(Response<SystemTime> response) {
                if (response != null && response.body() != null) {
                    serverTime = response.body().getSystemTime();
                    long diff = startTime - serverTime;
                    if (diff <= 0) {
                        diff = 1000;
                    }
                    audienceAdapter.notifyDataSetChanged();
                    startWaitCountdown(diff / 1000);
                }
            }
        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(com.magic.channel.R.id.recycler_view);
        downTimeText = (TextView) findViewById(R.id.down_time);
        grabButton = (Button) findViewById(R.id.grab_bench);
        statusText = (TextView) findViewById(R.id.status);
        startDownTimeText = (TextView) findViewById(R.id.start_down_time);
        ImageView closeImg = (ImageView) findViewById(R.id.close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the first click in each 1000 ms window reaches requestGrabBench; later taps in that
        // window are dropped.
        RxView.clicks(grabButton)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        clickDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        requestGrabBench();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void requestGrabBench() {
        // Sends the value returned by PreferenceStore getName2 together with the bench id as a
        // string.
        ApiHelper.grabBench(getContext(), PreferenceStore.getInstance(getContext()).getName2(), benchId + "", new LotusCallback<GrabBenchGrabResponse>() {
            @Override
            public void onSuccess(Response<GrabBenchGrabResponse> response) {
                // Both response and its body are null-checked here.
                if (response != null && response.body() != null) {
                    // Statuses 1 and 3 both show success with the returned bench number, and
                    // status 2 shows the no-bench message. Each of these hides the button and
                    // clears counting. Any other status changes nothing, so the button stays
                    // visible.
                    if (response.body().getStatus() == 1) {
                        showGrabSuccess(response.body().getBenchNo());
                        grabButton.setVisibility(View.GONE);
                        counting = false;
                    } else if (response.body().getStatus() == 2) {
                        grabButton.setVisibility(View.GONE);
                        showNoBench();
                        counting = false;
                    } else if (response.body().getStatus() == 3) {
                        showGrabSuccess(response.body().getBenchNo());
                        grabButton.setVisibility(View.GONE);
                        counting = false;
                    }
                }
            }
        });
    }

    private void startWaitCountdown(final long delay) {
        // interval emits 0, 1, 2, ... once a second, starting at once. With take(delay + 1) and
        // the map to delay - n, a delay of 3 shows 3, 2, 1, 0 and then completes.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(delay + 1).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return delay - aLong;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                countdownDisposable = d;
                startDownTimeText.setText("--s");
                // Marks the round as counting before the first tick, so a later finish status can
                // appear unless a grab response clears it.
                counting = true;
                downTimeText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(Long aLong) {
                showCountdown(aLong);
            }

            public void showCountdown(Long aLong) {
                downTimeText.setText(String.valueOf(aLong));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Swaps the wait number for the grab button and starts the grab phase for (endTime
                // - startTime) / 1000 seconds, so a 30000 ms window counts 30 down to 0.
                downTimeText.setVisibility(View.GONE);
                grabButton.setVisibility(View.VISIBLE);
                startGrabCountdown((endTime - startTime) / 1000);
            }
        });
    }

    private void startGrabCountdown(final long delay) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(delay + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return delay - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        finishDisposable = d;
                        grabButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        showCountdown(aLong);
                    }

                    public void showCountdown(Long aLong) {
                        // The grab phase shows "Ns" in startDownTimeText, which read "--s" during
                        // the wait.
                        startDownTimeText.setText(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        grabButton.setVisibility(View.GONE);
                        showFinishStatus();
                        // Reached only when the grab countdown completes; dismissing the dialog
                        // earlier leaves idle false.
                        idle = true;
                    }
                });
    }

    private void showGrabSuccess(int seq) {
        setStatusDrawable(R.drawable.grab_bench_success_emoji);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getContext().getString(R.string.grab_bench_success, seq));
    }

    private void showFinishStatus() {
        if (counting) {
            setStatusDrawable(R.drawable.grab_bench_finish_emoji);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(getContext().getString(R.string.grab_bench_finish));
        }
    }

    private void showNoBench() {
        setStatusDrawable(R.drawable.grab_bench_no_bench_emoji);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(getContext().getString(R.string.grab_bench_no_bench));
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so the bounds are
     * set to its minimum size first. The icon goes on the left of the status text.
     */
    public void setStatusDrawable(@DrawableRes int id) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        assert drawable != null;
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        statusText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Pads with empty GrabBenchList items up to five, so two entries get three blanks. A list of
     * five or more is kept whole.
     */
    public void updateAudienceList(List<GrabBenchList> list) {
        benchList.clear();
        benchList.addAll(list);
        if (benchList.size() < 5) {
            for (int i = list.size(); i < 5; i++) {
                benchList.add(new GrabBenchList());
            }
        }
        audienceAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same padding to five as updateAudienceList before refreshing the grid.
     */
    public void replaceAudienceList(List<GrabBenchList> list) {
        benchList.clear();
        benchList.addAll(list);
        if (benchList.size() < 5) {
            for (int i = list.size(); i < 5; i++) {
                benchList.add(new GrabBenchList());
            }
        }
        audienceAdapter.notifyDataSetChanged();
    }

    public boolean isIdle() {
        return idle;
    }

    /**
     * Disposes whichever of the two timers is still live, plus the click stream, and empties the
     * list the adapter shows.
     */
    public void release() {
        if (!finishDisposable.isDisposed()) {
            finishDisposable.dispose();
        }
        if (!countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (!clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        benchList.clear();
    }
}
