package com.brivatix.network.host

import android.content.Context

object GatewayUrls : HostResolver() {

    /** 测试环境 */
    @JvmStatic
    fun devGatewayUrl(context: Context) = "https://" + resolveHost(context, "dev.gw.mediaplatform.example") + "/"

    /** 正式环境 */
    @JvmStatic
    fun gatewayUrl(context: Context) = "https://" + resolveHost(context, "gw.otherbrand.example") + "/"
}
