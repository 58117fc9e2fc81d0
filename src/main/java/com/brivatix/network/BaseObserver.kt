/*
 * Turns RxJava Observer events into success, fail and exception callbacks, and parses HTTP error
 * bodies into a typed fail response where it can. onSubscribe and onComplete drive the optional
 * state and request callbacks. onError closes those callbacks first and then sorts the error by
 * kind.
 */
package com.brivatix.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.brivatix.util.StringUtils
import com.brivatix.util.ToastUtil
import com.brivatix.network.callback.RequestCallback
import com.brivatix.network.callback.StateCallback
import com.brivatix.network.constant.NetworkConstants
import com.brivatix.network.response.FailResponse
import com.google.gson.Gson
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.UnknownHostException
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException


abstract class BaseObserver<T1 : Any, T2>(private val context: Context) : Observer<T1> {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private var loader: StateCallback? = null
    private var listener: RequestCallback? = null

    override fun onSubscribe(d: Disposable) {
        loader?.onStart()
        listener?.onSuccess()
    }

    override fun onNext(t: T1) {
        onSuccess(t)
    }

    override fun onComplete() {
        onFinish()
        loader?.onFinish()
        listener?.onComplete()
    }

    override fun onError(e: Throwable) {
        loader?.onFinish()
        listener?.onComplete()
        listener?.onError(e)
        // For an HTTP error whose body is JSON, handling ends in this branch. A code of "-10"
        // posts a NetworkConstants event instead of calling onFail, and onException is never
        // called.
        if (e is HttpException) {
            val responseBody = e.response()?.errorBody()
            responseBody?.byteStream()?.let {
                val body = StringUtils.readText(it)
                Log.i(TAG, "json = $body")
                if (StringUtils.isJson(body)) {
                    var response: FailResponse<T2>? = null
                    try {
                        // If parsing fails, response stays null, so onFail is called with null
                        // rather than the error falling through to onException.
                        response = gson.fromJson(body, FailResponse::class.java) as FailResponse<T2>
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                    if ("-10" == response?.code) {
                        EventBus.getDefault().post(NetworkConstants())
                    } else {
                        onFail(response)
                    }
                    onFinish()
                    return
                }
            }
        } else if (e is UnknownHostException) {
            // The toast is posted to the main looper because onError may arrive on a worker
            // thread. The exception still reaches onException afterwards.
            mainHandler.post { ToastUtil.showToast(context, "请检查网络连接！") }
        }
        // This is reached for non-HTTP errors, for HTTP errors without a readable body, and for
        // bodies that are not JSON.
        onException(e)
        onFinish()
    }

    /**
     * It runs once per terminal event: in onComplete before the callbacks are closed, or at the
     * end of either onError path.
     */
    open fun onFinish() {}
    abstract fun onSuccess(t: T1)
    abstract fun onFail(response: FailResponse<T2>?)
    abstract fun onException(e: Throwable)

    companion object {
        private val TAG = BaseObserver::class.java.simpleName
    }

}
