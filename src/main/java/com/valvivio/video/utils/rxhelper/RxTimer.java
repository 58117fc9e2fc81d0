/*
 * Static helpers that build RxJava interval streams and hand them to a caller's Observer. Every
 * public method goes through subscribeInternal, which subscribes to the timer on the io scheduler
 * and delivers emissions on the Android main thread, so observers can touch views. countdown,
 * countdownRange and interval emit 0, 1, 2 and onward with no end. countdownDelayed and
 * countdownRangeDelayed turn the tick count into a finite descending sequence that stops at zero.
 */
package com.valvivio.video.utils.rxhelper;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.TimeUnit;

public class RxTimer {
    /**
     * 按间隔发射递增的数值
     * @param interval 间隔
     * @param unit
     * @param observer
     */
    public static void countdown(long interval, TimeUnit unit, Observer<? super Long> observer) {
        countdownRange(0, interval, unit, observer);
    }

    /**
     * 按间隔发射递增的数值
     * @param initialDelay 延迟多久发射最初的值
     * @param interval 间隔
     * @param unit
     * @param observer
     */
    public static void countdownRange(long initialDelay, long interval, TimeUnit unit,
                                      Observer<? super Long> observer) {
        subscribeInternal(Observable.interval(initialDelay, interval, unit), observer);
    }

    /**
     * 倒计时，从start发射到0
     * @param start
     * @param interval
     * @param unit
     * @param observer
     */
    public static void countdownDelayed(long start, long interval, TimeUnit unit,
                                        Observer<? super Long> observer) {
        countdownRangeDelayed(start, 0, interval, unit, observer);
    }

    /**
     * 倒计时，从start发射到0
     * @param start
     * @param initialDelay 延迟多久发射最初的值
     * @param interval
     * @param unit
     * @param observer
     */
    public static void countdownRangeDelayed(final long start, long initialDelay, long interval, TimeUnit unit,
                                             Observer<? super Long> observer) {
        // take(start + 1) keeps ticks 0 through start, and subtract maps each tick to start minus
        // tick; with start 3 the observer sees 3, 2, 1, 0 and then completion.
        subscribeInternal(
                Observable.interval(initialDelay, interval, unit)
                        .take(start + 1)
                        .map(retryCount -> subtract(start, retryCount)), observer);
    }

    private static Long subtract(long start, Long aLong) throws Exception {
        return start - aLong;
    }

    public static void interval(long interval, TimeUnit unit, Observer<? super Long> observer) {
        subscribeInternal(Observable.interval(interval, unit), observer);
    }

    /**
     * Disposal is left to the Observer, which receives its Disposable in onSubscribe; nothing here
     * stops an endless interval.
     */
    private static <T> void subscribeInternal(Observable<T> observable,
                                              Observer<? super T> observer) {
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
