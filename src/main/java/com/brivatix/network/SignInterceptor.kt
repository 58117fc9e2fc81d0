/*
 * Signs each request. The body is flattened into a key=value string, the gateway prefix is
 * stripped from the path, and both are passed with the stored session id to ZeusHelper. Every
 * header value in the sign result is set on the request, and a returned body replaces the original
 * as a text/plain POST.
 */
package com.brivatix.network

import android.content.Context
import com.brivatix.network.cache.LoginCache
import com.brivatix.network.zeus.ZeusHelper
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * 签名拦截器
 */
class SignInterceptor(context: Context) : BaseInterceptor(context) {

    @Throws(IOException::class)
    override fun buildRequest(request: Request): Request.Builder {
        val builder = addCommonHeaders(request)
        val buffer = Buffer()
        // With no body the buffer stays empty, so an empty string is signed.
        request.body?.writeTo(buffer)
        var charset: Charset = Charset.forName("UTF-8")
        val contentType: MediaType? = request.body?.contentType()
        if (contentType != null) {
            // A charset given in the Content-Type wins; otherwise UTF-8 is used.
            charset = contentType.charset(charset) ?: charset
        }
        val value = buffer.readString(charset)
        // 将 JSON 请求体转换为 key=value&key=value 形式用于签名
        val body = value.replace("{", "")
                .replace("}", "")
                .replace("\"".toRegex(), "")
                .replace(":".toRegex(), "=")
                .replace(",".toRegex(), "&")
        // Example: {"a":1,"b":"x"} becomes a=1&b=x.
        val signBody = body
        val url: String = request.url.toUri().path ?: ""
        val gate = if (NetworkConfig.isDebug(context)) "gateway" else ""
        val prefix = if (gate.isNotEmpty()) String.format("/%s", gate) else ""
        // Example: in debug mode "/gateway/user/info" becomes "/user/info"; otherwise the whole
        // path is kept. The path must be at least as long as the prefix.
        val path: String = url.substring(prefix.length)
        val sessionId: String = LoginCache.getInstance(context).getSessionId() ?: ""
        val result = ZeusHelper.getSignResult(path, sessionId, signBody, 1, true)
        var requestBody: RequestBody? = null
        if (result != null && result.body != null) {
            requestBody = result.body!!.toRequestBody("text/plain;charset=utf-8".toMediaType())
        }
        if (result != null && result.contentType != null) {
            builder.header("Content-Type", result.contentType!!)
        }
        if (result != null && result.elauth != null) {
            builder.header("EL-AUTH", result.elauth!!)
        }
        if (result != null && result.elect != null) {
            builder.header("EL-ECT", result.elect!!)
        }
        if (result != null && result.elns != null) {
            builder.header("EL-NS", result.elns!!)
        }
        if (result != null && result.elsign != null) {
            builder.header("EL-SIGN", result.elsign!!)
        }
        if (result != null && result.elver != null) {
            builder.header("EL-VER", result.elver!!)
        }
        builder.url(request.url)
        if (requestBody != null) {
            // Without a returned body, the method and body copied by newBuilder stay as they were.
            builder.post(requestBody)
        }
        return builder
    }
}
