package com.valvivio.video.mvp.net.exception;

import io.reactivex.Observer;

/**
 * An Observer that hands every error on as an ApiException. Errors already mapped by
 * HttpResultFunction pass through unchanged.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    @Override
    public void onError(Throwable e) {
        onError(e instanceof ApiException ? (ApiException) e : ExceptionEngine.INSTANCE.handleException(e));
    }

    protected void onError(ApiException e) {
    }
}
