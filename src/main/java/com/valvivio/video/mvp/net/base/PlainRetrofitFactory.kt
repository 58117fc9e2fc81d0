package com.valvivio.video.mvp.net.base

import android.util.Log
import com.valvivio.video.mvp.net.interceptor.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object PlainRetrofitFactory {

    /**
     * Every call builds a new client and Retrofit with no caching, so each service gets its own
     * client.
     */
    private fun createRetrofit(baseUrl: String): Retrofit {
        Log.e("ssss", "--------------------------------------create")
        val clientBuilder = OkHttpClient().newBuilder()
        clientBuilder.b(20, TimeUnit.SECONDS)
        clientBuilder.c(20, TimeUnit.SECONDS)
        clientBuilder.a(20, TimeUnit.SECONDS)
        val logInterceptor = HttpLoggingInterceptor(PlainLogger)
        // BODY level passes every header and full body to PlainLogger.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        clientBuilder.a(logInterceptor)

        // Retrofit tries converter factories in the order they are added, and the first one that
        // accepts a type handles it.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.a())
                .addConverterFactory(retrofit2.a.a.a.a())
                .addConverterFactory(retrofit2.a.b.c.a())
                .build()
    }

    fun <T> createService(url: String, service: Class<T>): T {
        return createRetrofit(url).create(service)
    }
}
