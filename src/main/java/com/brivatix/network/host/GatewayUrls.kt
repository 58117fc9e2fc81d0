/*
 * Both gateway getters return ApiUrls.BASE_URL unchanged, ignore the context, and inherit
 * resolveHost.
 */
package com.brivatix.network.host

import android.content.Context
import com.valvivio.video.net.ApiUrls

object GatewayUrls : HostResolver() {

    /** 测试环境 */
    @JvmStatic
    fun devGatewayUrl(context: Context) = ApiUrls.BASE_URL

    /** 正式环境 */
    @JvmStatic
    fun gatewayUrl(context: Context) = ApiUrls.BASE_URL
}
