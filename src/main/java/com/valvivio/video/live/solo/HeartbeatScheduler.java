/*
 * Process-wide singleton that repeatedly sends a request through ApiHelper.getStringNoParams4 on a
 * fixed RxJava interval until stopped. start arms the timer once, and each tick fires one request.
 * An error with code 60013 stops the timer and posts an EventBusMessage with code 22 on the
 * default bus.
 */
package com.valvivio.video.live.solo;

import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HeartbeatScheduler {
    private static volatile HeartbeatScheduler instance;
    private boolean running;
    private Disposable timer;

    private HeartbeatScheduler() {
    }

    public static HeartbeatScheduler getInstance() {
        if (instance == null) {
            synchronized (HeartbeatScheduler.class) {
                if (instance == null) {
                    instance = new HeartbeatScheduler();
                }
            }
        }
        return instance;
    }


    public void start(int interval) {
        // Both guards make repeated start calls no-ops while a timer exists, so the first interval
        // wins; for example, start(5) followed by start(10) keeps ticking every 5 seconds.
        if (running) return;
        if (timer != null) return;
        running = true;
        // An initial delay of 0 sends the first heartbeat immediately, then one every interval
        // seconds: at 0, 5 and 10 s for start(5).
        timer = Observable.interval(0, interval, TimeUnit.SECONDS)
                .subscribe((Consumer<Long>) this::sendHeartbeat);
    }

    private void sendHeartbeat(Long aLong) throws Exception {
        ApiHelper.getStringNoParams4(this, new LotusCallback<String>() {
            @Override
            public void onLotusError(int code, String message) {
                super.onLotusError(code, message);
                if (code == 60013) {
                    HeartbeatScheduler.this.stop();
                    EventBus.getDefault().post(new EventBusMessage(22));
                }
            }

            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    /**
     * Clears running and disposes the live timer, so start can arm a new one.
     */
    public void stop() {
        running = false;
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            timer = null;
        }
    }
}
