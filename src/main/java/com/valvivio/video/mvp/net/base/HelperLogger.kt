/*
 * Forwards each OkHttp logging line to AppLog under tag RetrofitHelper, prefixed "OkHttp: ".
 */
package com.valvivio.video.mvp.net.base

import okhttp3.logging.HttpLoggingInterceptor
import com.valvivio.video.mvp.util.AppLog

object HelperLogger : HttpLoggingInterceptor.Logger {

    override fun log(msg: String) {
        AppLog.log("RetrofitHelper", "OkHttp: $msg")
    }
}
