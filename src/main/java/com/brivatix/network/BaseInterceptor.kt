/*
 * Serves as the base for OkHttp interceptors: a subclass rebuilds each outgoing request, and when
 * the app is debuggable the headers are logged before the request is passed down the chain. The
 * user agent is read from preferences once, at construction, so a later saveUserAgent call is not
 * seen by an existing instance. addCommonHeaders gives subclasses a builder that already carries
 * that agent, a fixed charset header and a device-type header.
 */
package com.brivatix.network

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class BaseInterceptor(val context: Context) : Interceptor {

    private val userAgent: String?

    init {
        userAgent = NetworkConfig.getUserAgent(context)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val origin = chain.request()
        val request: Request = buildRequest(origin).build()
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            request.headers.forEach {
                Log.i(TAG, it.first + " : " + it.second)
            }
        }

        return chain.proceed(request)
    }

    @Throws(IOException::class)
    abstract fun buildRequest(request: Request): Request.Builder

    protected fun addCommonHeaders(request: Request): Request.Builder {
        val builder = request.newBuilder()
        if (userAgent != null) {
            builder.header("User-Agent", userAgent)
        }
        builder.header("Charset", "utf-8")
        builder.header("app_device_type", "android")
        return builder
    }

    companion object {
        private val TAG = BaseInterceptor::class.java.simpleName
    }
}
