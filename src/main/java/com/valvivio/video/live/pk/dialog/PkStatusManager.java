/*
 * Reports the local PK state to the server on a fixed schedule. One shared instance holds an isPk
 * flag and a delay. scheduleStatusRequest() replaces any running timer with one that sends a GET
 * carrying the current flag every delaySeconds, and cancelRequests() cancels in-flight requests
 * tagged with this instance and stops the timer. setIsPk takes effect on the next report,
 * setDelaySeconds only on the next schedule call.
 */
package com.valvivio.video.live.pk.dialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.net.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * PK 状态上报
 * 公有静态getInstance方法，多线程同步实现单例模式
 */
public class PkStatusManager {
    //私有构造函数
    private PkStatusManager() {
    }

    //静态私有变量
    private volatile static PkStatusManager instance;
    private boolean isPk;
    private Disposable disposable;

    /**
     * Seconds between reports, 5 by default; read only when scheduleStatusRequest() builds the
     * timer.
     */
    private long delaySeconds = 5;

    public static synchronized PkStatusManager getInstance() {
        if (instance == null) {
            //同步块，提高线程安全性
            synchronized (PkStatusManager.class) {
                if (instance == null) {
                    //单例对象为空，则new实例化一个
                    instance = new PkStatusManager();
                }
            }
        }
        return instance;
    }

    private void requestPkState() {
        // retryCount(0) sends each report once, and the response body is ignored.
        OkGo.<String>get(ApiUrls.PK_STATE_URL).tag(this)
                .retryCount(0)
                .params("isPk", isPk)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    public void scheduleStatusRequest() {
        // A negative delay falls back to 5 seconds, while zero is passed through unchanged.
        if (delaySeconds < 0) {
            delaySeconds = 5;
        }
        // Disposing the previous timer keeps repeated calls from stacking schedules.
        if (disposable != null) {
            disposable.dispose();
        }
        // interval(delay, SECONDS) waits one full period before the first report and then repeats
        // each period; with 5, reports go out at 5, 10 and 15 seconds.
        Observable.interval(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        requestPkState();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void cancelRequests() {
        try {
            // Cancels requests under this instance's tag before stopping the timer; any exception
            // is printed and swallowed.
            OkGo.getInstance().cancelTag(this);
            if (disposable != null) {
                disposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setDelaySeconds(long delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public void setIsPk(boolean isPk) {
        this.isPk = isPk;
    }
}
