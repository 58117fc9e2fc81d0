/*
 * Presenter base that keeps its view only through a weak reference, so it does not keep an
 * activity or fragment alive. attachView sets the reference, getView reads it, and detachView
 * clears the disposables and the reference.
 */
package com.valvivio.video.base.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter的基类
 */
public class BasePresenter<V extends BaseView> {
    private WeakReference<V> viewRef;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Returns null before attachView, after detachView, or once the view has been collected, so
     * callers must check for null.
     */
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
