/*
 * Builds a single Retrofit instance, shared by every RetrofitManager through a companion field,
 * with OkHttp logging, request signing, connection retries and 15-second timeouts. The base URL is
 * chosen only once, from the stored server-type flag. Changing that flag after the first
 * getRetrofit call has no effect while the companion field holds the instance.
 */
package com.brivatix.network

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.brivatix.network.converter.GsonConverterFactory
import com.brivatix.network.host.GatewayUrls
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

open class RetrofitManager {

    fun getRetrofit(context: Context): Retrofit {
        // This is double-checked locking: the volatile field lets later calls skip the lock, and
        // the second check stops two threads that both saw null from each building an instance.
        if (retrofit == null) {
            synchronized(RetrofitManager::class.java) {
                if (retrofit == null) {
                    retrofit = createRetrofit(context)
                }
            }
        }

        // The assertion holds because the block above assigns the field whenever it was null.
        return retrofit!!
    }

    private fun isServerDebug(context: Context): Boolean {
        return try {
            // Any exception while reading preferences is treated as the non-debug server.
            context.applicationContext.getSharedPreferences("dvs_info_db", Context.MODE_PRIVATE)
                    .getBoolean("server_type", false)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun isDebuggable(context: Context): Boolean {
        return (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    private fun createRetrofit(context: Context): Retrofit {
        val builder = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply {
                // The logging interceptor is added before SignInterceptor, so at BODY level it
                // logs the request as it was before signing changed its headers and body.
                level = if (isDebuggable(context)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            })
            .addInterceptor(SignInterceptor(context))
            .retryOnConnectionFailure(true)
            .connectTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
        val retrofit = Retrofit.Builder()
            .apply {
                if (isServerDebug(context)) {
                    val  zeusUrl = GatewayUrls.devGatewayUrl(context)
                    Log.i("BaseRetrofitManager", "baseUrl = https://dev.service.example/  zeus = $zeusUrl")
                    baseUrl(zeusUrl)
                } else {
                    val zeusUrl = GatewayUrls.gatewayUrl(context)
                    Log.i("BaseRetrofitManager", "baseUrl = https://gw.service.example/  zeus = $zeusUrl")
                    baseUrl(zeusUrl)
                }
            }
            .client(builder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit
    }

    fun getGatewayPrefix(context: Context): String {
        // Example: with the flag set this returns "gateway/"; otherwise it returns an empty
        // string.
        var gate = if (NetworkConfig.isDebug(context)) "gateway" else ""
        if (gate.isNotEmpty()) {
            gate = String.format("%s/", gate)
        }
        return gate
    }

    companion object {
        @Volatile
        private var retrofit: Retrofit? = null
    }
}
