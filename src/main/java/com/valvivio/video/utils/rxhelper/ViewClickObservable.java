/*
 * Turns clicks on a single View into an Observable stream. Each subscription creates a
 * ClickListener that serves as both the view's OnClickListener and the Disposable handed to the
 * observer. The listener is recorded in a static weak map keyed by the view. A later subscription
 * replaces both the view's listener and the map entry, so only the newest subscriber receives
 * clicks, and disposing an older one leaves the newer listener in place.
 */
package com.valvivio.video.utils.rxhelper;

import android.os.Looper;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ViewClickObservable extends Observable<Object> {

    /**
     * Shared marker object emitted for every click, since the stream carries no click data.
     */
    private final static Object CLICK_VALUE = new Object();

    private final static Map<View, WeakReference<ClickListener>> CURRENT =
            new WeakHashMap<View, WeakReference<ClickListener>>();

    private final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        ClickListener listener = new ClickListener(view, (Observer<Object>) observer);
        observer.onSubscribe(listener);
        CURRENT.put(view, new WeakReference<ClickListener>(listener));
        view.setOnClickListener(listener);
    }

    final static class ClickListener implements View.OnClickListener, Disposable {

        private final AtomicBoolean disposed = new AtomicBoolean();
        private final View view;
        private Observer<Object> observer;

        public ClickListener(View view, Observer<Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onClick(View v) {
            if(!isDisposed())
                observer.onNext(CLICK_VALUE);
        }

        @Override
        public void dispose() {
            // compareAndSet lets only the first dispose call do the cleanup; the view's listener
            // is reset on the main thread, posted there when dispose runs on another thread.
            if(disposed.compareAndSet(false, true)) {
                if(Looper.myLooper() == Looper.getMainLooper())
                    clearIfCurrent();
                else
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            clearIfCurrent();
                        }
                    });
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }

        private void clearIfCurrent() {
            WeakReference<ClickListener> current = CURRENT.get(view);
            if(current != null && current.get() == this) {
                CURRENT.remove(view);
                view.setOnClickListener(null);
            }
        }
    }
}
