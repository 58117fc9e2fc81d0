/*
 * Builds a Retrofit service for any base URL, with 20-second timeouts, full logging through
 * PlainLogger, the RxJava2 adapter, and Gson then scalars converters. Unlike RetrofitHelper, it
 * adds no header interceptor, no signing and no custom DNS. Each createService call builds a fresh
 * OkHttpClient and Retrofit, and nothing is cached.
 */
package com.valvivio.video.mvp.net.base

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object PlainRetrofitFactory {

    private fun createRetrofit(baseUrl: String): Retrofit {
        Log.e("ssss", "--------------------------------------create")
        val clientBuilder = OkHttpClient().newBuilder()
        clientBuilder.readTimeout(20, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS)
        val logInterceptor = HttpLoggingInterceptor(PlainLogger)
        // BODY level logs headers and full bodies of every request and response.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        clientBuilder.addInterceptor(logInterceptor)

        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .build()
    }

    /**
     * BaseRequest calls this for mainService with ApiHost.baseUrl.
     */
    fun <T> createService(url: String, service: Class<T>): T {
        return createRetrofit(url).create(service)
    }
}
