/*
 * Resolves a virtual host to a real host using the config that ZeusCache holds for it.
 */
package com.brivatix.network.host

import android.content.Context
import com.brivatix.network.cache.ZeusCache

/**
 * 域名解析器
 */
open class HostResolver {

    fun resolveHost(context: Context, virtualHost: String) : String {
        val config = ZeusCache.getInstance(context).getConfig(virtualHost)
        // Null or empty fields fall through: domain "" with spareHost set returns spareHost.
        return when {
            !config.domain.isNullOrEmpty() -> config.domain!!
            !config.spareHost.isNullOrEmpty() -> config.spareHost!!
            else -> virtualHost
        }
    }
}
