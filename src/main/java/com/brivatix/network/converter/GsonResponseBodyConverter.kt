/*
 * Turns a Retrofit response body into a typed value. The whole body is read into a trimmed string,
 * re-encoded, and fed to the TypeAdapter through a Gson JsonReader.
 */
package com.brivatix.network.converter

import com.brivatix.network.response.BaseResponse
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.ByteArrayInputStream

class GsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>): Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? {
        return fromResponseBody(value)
    }

    fun fromResponseBody(value: ResponseBody): T? {
        val response = value.string().trim()
        val genericSuperclass = adapter.javaClass.genericSuperclass.javaClass.genericSuperclass
        if (genericSuperclass is BaseResponse<*>) {
            // The parsed result is not used further
            val clazz = BaseResponse::class.java
            val f = gson.fromJson(response, clazz)
        }
        // Uses the charset from the Content-Type header, and falls back to UTF-8 when the header
        // is absent or names no charset.
        var charset = value.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
        val inputStream = ByteArrayInputStream(response.toByteArray(charset))
        val jsonReader = gson.newJsonReader(inputStream.reader(charset))
        return try {
            adapter.read(jsonReader)
        } catch (t: Exception) {
            t.printStackTrace()
            null
        } finally {
            value.close()
        }
    }

}
