/*
 * Keeps one lazily created ZeusApp. init passes it server params, the system user agent and a
 * config file, then copies each mapped service's resolution into ZeusCache. That copy runs on an
 * io thread right after init, and again whenever Zeus logs info containing "Saved last services".
 * getSignResult asks the same instance for sign JSON and parses it.
 */
package com.brivatix.network.zeus

import android.content.Context
import android.text.TextUtils
import com.brivatix.network.cache.ZeusCache
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zeus.Logger
import zeus.Zeus
import zeus.ZeusApp

/**
 * zeus 管理类
 */
object ZeusHelper {

    /**
     * Volatile so the double-checked locking in getZeus reads a fully published instance.
     */
    @Volatile
    private var singleTon: ZeusApp? = null

    @JvmStatic
    fun getZeus(): ZeusApp? {
        if (null == singleTon) {
            synchronized(ZeusHelper::class.java) {
                if (null == singleTon) {
                    singleTon = Zeus.newZeusApp()
                }
            }
        }
        return singleTon
    }

    /**
     * 获取签名结果
     */
    fun getSignResult(
        content: String?,
        apiKey: String?,
        sign: String?,
        timestamp: Int,
        useQuanfu: Boolean
    ): SignResult? {
        // Any exception, or a null or empty JSON, yields null; timestamp is widened to Long.
        try {
            val signJson = getZeus()?.getSign(content, apiKey, sign, timestamp.toLong(), useQuanfu)
            if (!TextUtils.isEmpty(signJson)) {
                return GsonUtil.fromJson(signJson, SignResult::class.java)
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 初始化
     */
    @JvmStatic
    fun init(context: Context, refreshHostCallback: RefreshHostCallback) {
        // 服务端参数
        val eServerParams = ZeusHttpDns.initServerParams()
        // ua
        val ua = System.getProperty("http.agent")
        // 配置文件
        val zconfigFile = ZeusConfigFile()
        // 手动调用
        val zeus = getZeus()
        zeus?.initialize(eServerParams, ua, object : Logger {
            override fun verbose(message: String?) {}
            override fun debug(message: String?) {}
            override fun info(message: String?) {
                message?.let {
                    // Saved services from Zeus trigger a fresh copy into ZeusCache.
                    if (message.contains("Saved last services")) {
                        saveConfig(context, refreshHostCallback)
                    }
                }
            }

            override fun warn(message: String?) {}
            override fun error(message: String?) {}
        }, zconfigFile)

        // Also copies once right away, without waiting for that log.
        saveConfig(context, refreshHostCallback)
    }

    private fun saveConfig(context: Context, refreshHostCallback: RefreshHostCallback) {
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .doOnNext {
                ZeusHttpDns.SERVER_MAPPING?.let { map ->
                    for ((key, value) in map) {
                        // A null app or result falls back to "{}", and a null parse to an empty
                        // entity, so each mapped key still stores its spare host.
                        val json = getZeus()?.resolveService(key) ?: "{}"
                        val entity = GsonUtil.fromJson(json, DynamicHostEntity::class.java) ?: DynamicHostEntity()
                        entity.spareHost = value
                        ZeusCache.getInstance(context).putConfig(key, entity)
                    }
                    // Runs on the io thread because observeOn comes later, and is skipped when
                    // SERVER_MAPPING is null.
                    refreshHostCallback.refreshHost()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    interface RefreshHostCallback {
        fun refreshHost()
    }
}
