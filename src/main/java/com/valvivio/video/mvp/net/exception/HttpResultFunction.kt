package com.valvivio.video.mvp.net.exception

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns any error of a request into an ApiException error, for onErrorResumeNext.
 */
class HttpResultFunction<T> : Function<Throwable, Observable<T>> {

    override fun apply(throwable: Throwable): Observable<T> {
        return Observable.error(ExceptionEngine.handleException(throwable))
    }
}
