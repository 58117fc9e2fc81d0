/*
 * Live-room widget that shows the current wish and its countdown, with different controls for the
 * anchor and for viewers. setWish is the entry point. An active wish fills in the icon and
 * progress text and starts a one-second timer whose ticks update this view and the dialog. An
 * inactive wish, a null wish, an expired timer or a bus reset stops the timer and restores the
 * idle UI. State is shared with the wish dialog through LiveDataBusX keys, and the activity's
 * destroy event stops the timer.
 */
package com.valvivio.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ccvideo.R;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.fragment.WishDialogContainer;
import com.valvivio.video.livedata.LiveDataBusX;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ErrorToastObserver;
import com.valvivio.video.mvp.view.live_pager.LivePagerCallback;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.rxhelper.RxTimer;
import com.valvivio.video.utils.rxhelper.RxView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WishViewContainer extends LinearLayout implements LifecycleObserver, LivePagerCallback {
    /**
     * Handle of the running timer, kept so that stopCountDown can cancel it.
     */
    private Disposable countDownDisposable;
    /**
     * Seconds left at the moment the timer started; each tick subtracts the elapsed count from it.
     */
    private long remainingSeconds;
    private TextView wishGiftName;
    private TextView makeWishView;
    private LinearLayout wishTypeContainer;
    private ViewGroup countDownContainer;
    private TextView countDownView;
    private ImageView wishIcon;
    public boolean anchor;
    /**
     * Prevents a second timer from starting while one is running; stopCountDown clears it.
     */
    private boolean timerStarted;
    /**
     * Makes remainingSeconds come from the first active wish only, until stopCountDown clears this
     * flag.
     */
    private boolean expireInitialized;
    private ChatMessageEntity.WishInfo wishInfo;
    private FragmentActivity activity;
    private WishStateListener removeWishListener;
    /**
     * Passed to the wish dialog; true only while a countdown is running.
     */
    private boolean wishEnabled;

    public WishViewContainer(Context context) {
        super(context);
        // The context must be a FragmentActivity; it supplies the fragment manager and acts as
        // lifecycle owner.
        activity = (FragmentActivity) context;
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.layout_make_a_wish, this);
        bindViews();
        bindClickListeners();
        // Views are bound before the listeners, because the listeners attach to them.
        observeLiveData();
    }

    void setWishInfo(ChatMessageEntity.WishInfo wishInfo) {
        this.wishInfo = wishInfo;
        if (wishInfo.isActive()) {
            setWishIconAndTotalPrice(wishInfo);
        } else {
            resetUi();
        }
        // Posted whether or not the wish is active, so listeners also see finished wishes.
        LiveDataBusX.getInstance().getLiveData("key_wish_progress", ChatMessageEntity.WishInfo.class).setValue(wishInfo);
    }

    ChatMessageEntity.WishInfo getWishInfo() {
        return wishInfo;
    }

    /**
     * Only the anchor sees the make-a-wish button.
     */
    public void setIsAnchor(boolean isAnchor) {
        this.anchor = isAnchor;
        if (isAnchor) {
            makeWishView.setVisibility(VISIBLE);
        } else {
            makeWishView.setVisibility(GONE);
        }
    }

    /**
     * The flag string is only logged.
     */
    void setWishEnabled(boolean isEnabled, String flag) {
        this.wishEnabled = isEnabled;
        Log.i("Chosen1", "心愿是否已经开启："+isEnabled+"====="+flag);

    }

    private void bindViews() {
        makeWishView = findViewById(R.id.makeAWish);
        wishTypeContainer = findViewById(R.id.llWishTypeContainer);
        wishIcon = findViewById(R.id.ivWishIcon);
        wishGiftName = findViewById(R.id.tvWishGiftName);
        countDownView = findViewById(R.id.tvCountDown);
        countDownContainer = findViewById(R.id.layoutCountDownContainer);
    }

    @SuppressLint("StringFormatMatches")
    void updateCountDown(int seconds) {
        Log.i("Chosen", "WishContainer开启倒计时");
        showWishViews();
        // The countdown row stays hidden until ten or fewer seconds remain: 11 shows nothing, and
        // 10 shows "10s".
        if (seconds <= 10 && countDownContainer.getVisibility() != VISIBLE) {
            countDownContainer.setVisibility(VISIBLE);
        }
        if (seconds <= 10) {
            countDownView.setText(seconds + "s");
        }
    }

    private void bindClickListeners() {
        RxView.clicks(makeWishView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Opens the wish dialog with no wish info so a new wish can be created;
                        // clicks are throttled to one per second.
                        WishDialogContainer.newInstance(anchor, wishEnabled, null).show(activity.getSupportFragmentManager(), "wish");
                    }
                });
        RxView.clicks(wishTypeContainer)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Opens the same dialog with the current wish info, which is still null
                        // before the first setWish.
                        WishDialogContainer.newInstance(anchor, wishEnabled, wishInfo).show(activity.getSupportFragmentManager(), "wish");
                    }
                });
    }

    /**
     * Returns to the idle state: the anchor gets the make-a-wish button back, and the wish and
     * countdown rows are hidden. Each change is applied only when the visibility differs.
     */
    void resetUi() {
        Log.i("Chosen", "WishContainer重置UI状态");
        if (anchor) {
            if (makeWishView.getVisibility() != VISIBLE) {
                makeWishView.setVisibility(VISIBLE);
            }
        }
        if (wishTypeContainer.getVisibility() != GONE) {
            wishTypeContainer.setVisibility(GONE);
        }
        if (countDownContainer.getVisibility() != GONE) {
            countDownContainer.setVisibility(GONE);
        }
    }

    private void setWishIconAndTotalPrice(ChatMessageEntity.WishInfo wishInfo) {
        com.bumptech.glide.Glide.with(wishIcon.getContext()).load(wishInfo.getGiftPic()).into(wishIcon);
        // Progress reads as current over total, such as "3/10".
        wishGiftName.setText(wishInfo.getCurrentNum() + "/" + wishInfo.getTotalNum());
    }

    /**
     * Swaps the make-a-wish button for the wish row.
     */
    private void showWishViews() {
        if (makeWishView.getVisibility() != GONE) {
            makeWishView.setVisibility(GONE);
        }
        if (wishTypeContainer.getVisibility() != VISIBLE) {
            wishTypeContainer.setVisibility(VISIBLE);
        }
    }

    public void setRemoveWishListener(WishStateListener removeWishListener) {
        this.removeWishListener = removeWishListener;
    }

    private void observeLiveData() {
        ((FragmentActivity)getContext()).getLifecycle().addObserver(this);
        // Any value posted to "key_reset_wish_status" resets the widget; the observer is bound to
        // the activity's lifecycle.
        LiveDataBusX.getInstance().getLiveData("key_reset_wish_status", Integer.class).observe((FragmentActivity) getContext(), integer -> onResetWishStatus(integer));
    }

    private void onResetWishStatus(Integer integer) {
        reset();
    }

    public void setWish(ChatMessageEntity.WishInfo wishInfo) {
        // Does nothing unless ChannelUtil.isNotReleaseBuild() returns true.
        if (!ChannelUtil.isNotReleaseBuild()) {
            return;
        }
        if (wishInfo != null) {
            setWishInfo(wishInfo);
            if (wishInfo.isActive()) {
                if (!expireInitialized) {
                    expireInitialized = true;
                    // Whole seconds until expiry: an expiry 12,500 ms away gives 12. Later active
                    // updates keep this value until the countdown stops.
                    remainingSeconds = (long) Math.floor((wishInfo.getExpireAt() - System.currentTimeMillis()) / 1_000);
                }
                // Every active update reaches this call, but only the first one starts a timer.
                startCountDown();
                if (!anchor && removeWishListener != null) {
                    removeWishListener.onWishActive();
                }
            } else {
                // An inactive wish ends the countdown at once, posts "key_wish_finished" and tells
                // viewer listeners that the wish ended.
                stopCountDown();
                if (anchor) {
                    resetUi();
                }
                LiveDataBusX.getInstance().getLiveData("key_wish_finished", Object.class).setValue(1);
                if (!anchor && removeWishListener != null) {
                    removeWishListener.onWishEnded();
                }
            }
        } else {
            // A null wish is handled the same way as a bus reset.
            reset();
        }
    }

    private void startCountDown() {
        if (!timerStarted) {
            timerStarted = true;
            setWishEnabled(true, "倒计时来的");

            // Each tick delivers an elapsed count. With remainingSeconds at 12, a count of 12
            // gives 0 seconds left, and 13 gives -1, which ends the wish.
            RxTimer.countdown(1, TimeUnit.SECONDS, new BaseObserver() {
                @Override
                public void onNext(Object o) {
                    onTick((Long) o);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    countDownDisposable = disposable;
                }

                public void onTick(Long elapsed) {
                    int left = Long.valueOf(remainingSeconds - elapsed).intValue();
                    // On expiry the timer stops, the anchor gets a toast with the current count,
                    // "key_wish_finished" is posted, the anchor side submits the wish id, the idle
                    // UI returns and viewer listeners are told the wish ended.
                    if (left < 0) {
                        stopCountDown();
                        if (anchor) {
                            if (getWishInfo() != null) {
                                ToastUtils.showToast(getContext(), String.format(getContext().getString(R.string.anchor_wish_not_reach), getWishInfo().getCurrentNum()));
                            }
                        }
                        LiveDataBusX.getInstance().getLiveData("key_wish_finished", Object.class).setValue(1);
                        if (getWishInfo() != null && anchor) {
                            Map<String, String> map = new HashMap<>();
                            map.put("wishId", String.valueOf(getWishInfo().getWishId()));
                            MainApi2.INSTANCE.submitActivity(map).subscribe(new ErrorToastObserver() {
                            });
                        }
                        resetUi();
                        if (!anchor && removeWishListener != null) {
                            removeWishListener.onWishEnded();
                        }
                        return;
                    }

                    // While time remains, the seconds left go to the dialog through the bus and to
                    // this view.
                    LiveDataBusX.getInstance().getLiveData("key_wish_dialog_time_left", Integer.class).setValue(left);

                    updateCountDown(left);
                }
            });
        }
    }

    /**
     * Notifies viewer listeners first, then restores the idle UI and stops the timer.
     */
    public void reset() {
        if (!anchor && removeWishListener != null) {
            removeWishListener.onWishEnded();
        }
        resetUi();
        stopCountDown();
    }

    /**
     * Registered in observeLiveData, so the timer does not outlive the activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        stopCountDown();
    }

    private void stopCountDown() {
        Log.i("Chosen1", "重置心愿倒计时");
        setWishEnabled(false, "resetResource来的");
        // Clearing both flags lets the next active wish recompute the time left and start a new
        // timer.
        timerStarted = false;
        expireInitialized = false;
        // Only a handle that is still live gets disposed.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public String getType() {
        return "";
    }

    public void setBigImageClick(OnClickListener listener) {

    }


    public void setSmallImageClick(OnClickListener onClickListener) {

    }
    /**
     * Called only when anchor is false: onWishActive on each active setWish, and onWishEnded when
     * a wish is inactive, expires, is null or is reset.
     */
    public interface WishStateListener {
        void onWishActive();

        void onWishEnded();
    }
}
