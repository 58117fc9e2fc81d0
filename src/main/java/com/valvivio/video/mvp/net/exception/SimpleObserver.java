/*
 * Gives empty onSubscribe and onComplete bodies so subclasses can ignore subscription and
 * completion events.
 */
package com.valvivio.video.mvp.net.exception;

import io.reactivex.disposables.Disposable;

/**
 * Desc 处理一些不是太关注事件细节的Observer
 */

public abstract class SimpleObserver<T> extends ApiObserver<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }
}
