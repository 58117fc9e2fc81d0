/*
 * Builds the Retrofit services BaseRequest uses, and the flag isPrimary sets how they differ. Both
 * kinds get 20-second timeouts, a logging interceptor, ZeusDns, the RxJava2 adapter, and Gson then
 * scalars converters. Primary clients add SignInterceptor and target ApiUrls.BASE_URL. Secondary
 * clients add HeaderInterceptor and target ApiHost.baseUrl. Each call builds a new client, even
 * though the helper is a single object.
 */
package com.valvivio.video.mvp.net.base

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor
import com.valvivio.video.mvp.net.interceptor.SignInterceptor
import com.valvivio.video.net.ApiUrls
import com.valvivio.video.net.zeus.ZeusDns
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * @description: 单例模式Retrofit服务工厂
 */
object RetrofitHelper {

    private fun createRetrofit(isPrimary: Boolean): Retrofit {
        Log.e("ssss","-------------------------------------RetrofitHelper -create")
        val clientBuilder = OkHttpClient().newBuilder()
        clientBuilder.readTimeout(20, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(20, TimeUnit.SECONDS)
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS)
        val logInterceptor = HttpLoggingInterceptor(HelperLogger)
        // At level NONE nothing is logged; raising the level routes output through HelperLogger.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        clientBuilder.addInterceptor(logInterceptor)
        if (isPrimary) {
            clientBuilder.addInterceptor(SignInterceptor())
        }
        else {
            clientBuilder.addInterceptor(HeaderInterceptor)
        }
        // Host names for both kinds of client resolve through ZeusDns rather than the default
        // resolver.
        clientBuilder.dns(ZeusDns())

        // The URL is read on every call, so a changed ApiHost.baseUrl reaches only secondary
        // services built afterwards.
        var baseUrl = ApiUrls.BASE_URL
        if (!isPrimary) {
            baseUrl = ApiHost.baseUrl
        }
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .build()
    }

    fun <T> createService(isPrimary: Boolean, service: Class<T>): T {
        return createRetrofit(isPrimary).create(service)
    }
}
