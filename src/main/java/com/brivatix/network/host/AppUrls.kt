package com.brivatix.network.host

import android.content.Context
import com.valvivio.video.net.ApiUrls

/**
 * 利用动态域名 + 静态域名作为域名备份
 */
object AppUrls : HostResolver() {

    /** 测试环境 */
    @JvmStatic
    fun devAppgwUrl(context: Context) = ApiUrls.BASE_URL + "appgw/"

    /** 线上环境 */
    @JvmStatic
    fun appgwUrl(context: Context) = ApiUrls.BASE_URL + "v2/"

    /** 动态 msg 域名 */
    @JvmStatic
    fun devMsgUrl(context: Context) = ApiUrls.BASE_URL + "appgw/msg/"

    /** IM 线上动态域名 */
    @JvmStatic
    fun msgUrl(context: Context) = ApiUrls.BASE_URL

    /** 动态 appgw 域名，开发用 */
    @JvmStatic
    fun devAppgwPrefixUrl(context: Context) = ApiUrls.BASE_URL + "appgw/"

    /** 线上环境 mgs */
    @JvmStatic
    fun appgwMgsUrl(context: Context) = ApiUrls.BASE_URL + "mgs/"

    /** 测试环境 */
    @JvmStatic
    fun devGatewayPathUrl(context: Context) = ApiUrls.BASE_URL + "gateway"

    /** 线上环境 */
    @JvmStatic
    fun gatewayHostUrl(context: Context) = ApiUrls.BASE_URL.removeSuffix("/")

    /** 正式环境日志 */
    @JvmStatic
    fun logUrl(context: Context) = ApiUrls.BASE_URL + "app?"
}
