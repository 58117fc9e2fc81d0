/*
 * Adds locale, channel-code, User-Agent and charset headers to each request on the secondary
 * client. It copies the request's headers, amends the copy, then proceeds with a rebuilt request.
 */
package com.valvivio.video.mvp.net.base

import com.valvivio.video.app.YZBApplication
import com.valvivio.video.net.RequestUtil
import com.valvivio.video.utils.LocaleUtils
import com.valvivio.video.utils.Logger2
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

object HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request();
        val build = originalRequest.headers.newBuilder()
        // Set Accept-Language header
        build.add("HTTP_ACCEPT_LANGUAGE", LocaleUtils.getLanguageCode())
        // add appends, so a sessionid already present stays and a second value joins it.
        build.add("sessionid", YZBApplication.getChannelCode())
        // If the normal User-Agent throws, the fallback is used; Charset is set in finally either
        // way.
        try {
            build.set("User-Agent", RequestUtil.getUserAgent())
        } catch (e: Exception) {
            build.set("User-Agent", RequestUtil.getFallbackUserAgent())
        } finally {
            build.set("Charset", "utf-8")
        }
        Logger2.error("OkHttpRequestUa", build["User-Agent"] + "    " + RequestUtil.getFallbackUserAgent())
        val headerRequest = build.build()
        return  chain.proceed(originalRequest.newBuilder().headers(headerRequest).build())
    }
}
