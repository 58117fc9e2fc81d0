/*
 * Casts its input to Throwable and returns an Observable whose only signal is the error that
 * ExceptionEngine maps it to.
 */
package com.valvivio.video.mvp.net.exception

import io.reactivex.Observable
import io.reactivex.functions.Function

class ExceptionToErrorFunction<T> : Function<Any, Any> {

    override fun apply(o: Any): Any {
        val e = o as Throwable
        return toErrorObservable(e)
    }

    fun toErrorObservable(t: Throwable): Observable<T> {
        return Observable.error(ExceptionEngine.handleException(t))
    }
}
