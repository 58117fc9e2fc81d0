/*
 * Writes each OkHttp logging line to Android's error log, tagged RetrofitHelper.
 */
package com.valvivio.video.mvp.net.base

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

object PlainLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.e("RetrofitHelper", "OkHttp: $message")
    }
}
