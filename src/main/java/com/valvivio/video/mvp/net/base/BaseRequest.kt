/*
 * Gives each API object three Retrofit services for the interface named by getServiceClass, plus
 * two Rx helpers. The primary and secondary services come from RetrofitHelper, while mainService
 * comes from PlainRetrofitFactory.
 */
package com.valvivio.video.mvp.net.base

import com.valvivio.video.mvp.net.exception.HttpResultFunction

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseRequest<T> {
    /**
     * These initializers run in BaseRequest's constructor, before subclass fields exist, so
     * getServiceClass must not rely on subclass state.
     */
    protected val primaryService = createService()
    protected val secondaryService = createService(false)
    protected val mainService = createDefaultService()

    protected fun createService(isPrimary: Boolean = true): T {
        return RetrofitHelper.createService(isPrimary, getServiceClass())
    }

    protected fun createDefaultService(): T {
        return PlainRetrofitFactory.createService(ApiHost.baseUrl, getServiceClass())
    }

    /**
     * Error mapping comes after observeOn, so HttpResultFunction runs on the main thread.
     */
    protected open fun <E> Observable<E>.applySchedulers(): Observable<E> {
        return subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(HttpResultFunction<E>())
    }

    protected open fun <E> Observable<E>.applyErrorHandling(): Observable<E> {
        return onErrorResumeNext(HttpResultFunction<E>())
    }

    protected abstract fun getServiceClass(): Class<T>
}
