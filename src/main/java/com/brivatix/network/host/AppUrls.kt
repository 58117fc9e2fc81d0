package com.brivatix.network.host

import android.content.Context

/**
 * 利用动态域名 + 静态域名作为域名备份
 */
object AppUrls : HostResolver() {

    /** 测试环境 */
    @JvmStatic
    fun devAppgwUrl(context: Context) = "https://" + resolveHost(context, "dev.appgw.mediaplatform.example") + "/appgw/"

    /** 线上环境 */
    @JvmStatic
    fun appgwUrl(context: Context) = "https://" + resolveHost(context, "appgw.mediaplatform.example") + "/v2/"

    /** 动态 msg 域名 */
    @JvmStatic
    fun devMsgUrl(context: Context) = "https://" + resolveHost(context, "dev.msg.mediaplatform.example") + "/appgw/msg/"

    /** IM 线上动态域名 */
    @JvmStatic
    fun msgUrl(context: Context) = "https://" + resolveHost(context, "msg.mediaplatform.example") + "/"

    /** 动态 appgw 域名，开发用 */
    @JvmStatic
    fun devAppgwPrefixUrl(context: Context) = "https://" + resolveHost(context, "dev.appgw.mediaplatform.example") + "/appgw/"

    /** 线上环境 mgs */
    @JvmStatic
    fun appgwMgsUrl(context: Context) = "https://" + resolveHost(context, "appgw.mediaplatform.example") + "/mgs/"

    /** 测试环境 */
    @JvmStatic
    fun devGatewayPathUrl(context: Context) = "https://" + resolveHost(context, "dev.gw.mediaplatform.example") + "/gateway"

    /** 线上环境 */
    @JvmStatic
    fun gatewayHostUrl(context: Context) = "https://" + resolveHost(context, "gw.mediaplatform.example")

    /** 正式环境日志 */
    @JvmStatic
    fun logUrl(context: Context) = "https://" + resolveHost(context, "log.mediaplatform.example") + "/app?"
}
