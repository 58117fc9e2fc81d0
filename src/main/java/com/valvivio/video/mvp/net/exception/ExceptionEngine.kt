/*
 * Maps any Throwable to an ApiException: an HTTP error returns the ApiException parsed from its
 * error-body JSON, and every other failure prints its stack trace and gets code -1 with a fixed
 * message.
 */
package com.valvivio.video.mvp.net.exception

import android.util.Log
import com.valvivio.video.utils.JsonUtils
import retrofit2.HttpException
import java.lang.reflect.Type

object ExceptionEngine {

    fun handleException(e: Throwable): ApiException {
        return if (e is HttpException) {
            val result = e.response()?.errorBody()?.string()
            val error = JsonUtils.fromJson(result, ApiException::class.java as Type) as ApiException?
            if (error == null) {
                ApiException(-100, "返回错误解析失败", e)
            } else {
                error
            }
        } else {
            e.printStackTrace()
            Log.e("ssss", "${Unit}   ${e.message}")
            val exception = ApiException()
            exception.message = "网络不太给力"
            exception.code = -1
            exception
        }

    }
}
