/*
 * A centered, non-cancelable dialog that shows invite text, plays looping icon animations and
 * counts down whole seconds until it closes itself. showWithCountdown shows the window and starts
 * the animations. For a positive time it also subscribes to a one-second interval whose ticks
 * update the seconds label on the main thread. dismiss stops that subscription and every animation
 * before closing, so the same instance can be shown again with a fresh countdown.
 */
package com.valvivio.video.live.pk.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.valvivio.video.live.pk.SineRotateAnimation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PkWaitingDialog extends Dialog {
    private Context context;
    private Unbinder unbinder;

    @BindView(R.id.iv_appoint_left)
    ImageView ivAppointLeft;
    @BindView(R.id.iv_appoint_right)
    ImageView ivAppointRight;
    @BindView(R.id.iv_appoint_lightning)
    ImageView ivAppointLightning;
    @BindView(R.id.tv_appoint_content)
    TextView tvAppointContent;
    @BindView(R.id.tv_appoint_second)
    TextView tvAppointSecond;

    /**
     * Construct a waiting dialog.
     */
    public PkWaitingDialog(@NonNull Context context) {
        // Full-screen style with a centered, content-sized window.
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_appoint_invite_layout);
        unbinder = ButterKnife.bind(this);
        this.context = context;

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }

        // Neither back nor an outside touch closes it; only dismiss or the countdown reaching zero
        // does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Both icons rotate forever. The lightning icon fades
     * 1→0→1 and scales 1→2→1 once per second.
     */
    private void startAnimations() {
        SineRotateAnimation animation = new SineRotateAnimation();
        SineRotateAnimation animation2 = new SineRotateAnimation();
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation2.setDuration(1000);
        animation2.setRepeatCount(Animation.INFINITE);
        ivAppointLeft.startAnimation(animation);
        ivAppointRight.startAnimation(animation2);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivAppointLightning, "alpha", 1f, 0f, 1f);
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ivAppointLightning, "scaleX", 1.0f, 2.0f, 1.0f);
        animator2.setDuration(1000);
        animator2.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(ivAppointLightning, "scaleY", 1.0f, 2.0f, 1.0f);
        animator3.setDuration(1000);
        animator3.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, animator2, animator3);
        // AnimatorSet.setDuration applies 1000 ms to each child, which matches their own
        // durations.
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Subscription of the running countdown, kept so dismiss can stop it.
     */
    private Disposable disposable;

    /**
     * Last animator set started; dismiss cancels it.
     */
    private AnimatorSet animatorSet;

    @Override
    public void dismiss() {
        // Disposing first stops later ticks from updating the label after the dialog closes.
        if (disposable != null) {
            disposable.dispose();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // The two rotating icons use view animations outside the AnimatorSet, so they are cleared
        // separately.
        ivAppointLeft.clearAnimation();
        ivAppointRight.clearAnimation();
        super.dismiss();
    }

    public void showWithCountdown(final long time, String content) {
        // The window is shown and the animations start even when time is zero or negative. In that
        // case no seconds label or timer is set, and the dialog stays until it is dismissed.
        super.show();
        startAnimations();
        tvAppointContent.setText(content);

        if (time > 0) {
            tvAppointSecond.setText(String.format(context.getString(R.string.second_flag), time));
            // Worked example: time 3 receives tick 0 at once and then one tick per second, showing
            // 3, 2 and 1. Tick 3 gives 0 and calls dismiss, which disposes this subscription.
            // Ticks are observed on the main thread, so the label update and dismiss run there.
            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Object o) {
                            long currentP = time - (Long) o;
                            if (currentP > 0) {
                                tvAppointSecond.setText(String
                                        .format(context.getString(R.string.second_flag), currentP));
                            } else {
                                dismiss();
                            }
                        }

                        // Errors and completion are ignored; an interval does not complete on its
                        // own.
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
