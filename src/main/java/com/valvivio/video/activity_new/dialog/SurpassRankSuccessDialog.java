/*
 * Centered, non-cancelable success dialog that counts down from three seconds and then closes
 * itself, or closes sooner when the countdown text is tapped. show starts a one-second RxJava
 * interval, delivered on the main thread, that rewrites the text. dismiss disposes that interval
 * and notifies this class's own listener before closing. The listener interface is declared here
 * and is separate from the platform dismiss listener.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

//超越排名成功弹窗
public class SurpassRankSuccessDialog extends Dialog {

    private AppCompatTextView countdownText; // 倒计时文字 TextView
    private Context context;
    /**
     * Starting value of the countdown: the text shows 3, 2 and 1, and the tick that reaches 0
     * dismisses the dialog.
     */
    private long countdownSeconds = 3; // 默认倒计时 3 秒
    private Disposable disposable; // RxJava 定时器
    private OnDismissListener dismissListener; // Dialog 关闭时的回调接口

    public SurpassRankSuccessDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        setContentView(R.layout.dialog_surpass_rank_sucess);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度自适应
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
            window.setGravity(Gravity.CENTER); // 居中显示
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        countdownText = findViewById(R.id.tv_rankSucess);
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    /**
     * 显示 Dialog 并启动倒计时
     *
     */
    @Override
    public void show() {
        super.show();

        // 初始化倒计时文本
        countdownText.setText(String.format(context.getString(R.string.count_down_sure), countdownSeconds));

        // 启动 RxJava 定时器
        Observable.interval(0, 1, TimeUnit.SECONDS) // 每 1 秒递增一次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that dismiss can stop the timer; each show replaces it with the
                        // new subscription.
                        disposable = d; // 保存 Disposable 实例
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The interval emits 0 at once and then 1, 2, 3 once a second, so the
                        // remaining count goes 3, 2, 1 and reaches 0 after about three seconds.
                        long remainingSeconds = countdownSeconds - aLong; // 剩余秒数
                        if (remainingSeconds > 0) {
                            // 更新倒计时文本
                            countdownText.setText(String.format(context.getString(R.string.count_down_sure), remainingSeconds));
                        } else {
                            // 倒计时结束，关闭 Dialog
                            dismiss();
                        }
                    }

                    // Errors and completion are ignored; a plain interval keeps emitting until it
                    // is disposed.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 关闭 Dialog 并清理资源
     */
    @Override
    public void dismiss() {
        // Disposing first stops further ticks, so onNext cannot call dismiss again after this
        // call.
        if (disposable != null) {
            disposable.dispose(); // 取消定时任务
        }
        // The listener runs on every dismiss call, whether it comes from the tap, the countdown or
        // a caller, and runs before the window closes.
        if (dismissListener != null) {
            dismissListener.onDismiss(); // 触发关闭回调
        }
        super.dismiss();
    }

    /**
     * 设置关闭监听器
     *
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Dialog 关闭时的回调接口
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
