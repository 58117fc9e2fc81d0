/*
 * Plugs Gson into Retrofit. For each request or response type Retrofit asks about, the factory
 * looks up Gson's TypeAdapter for that type. It wraps the adapter in GsonRequestBodyConverter or
 * GsonResponseBodyConverter, which do the actual writing and reading. One Gson instance, either
 * passed to create or made by default, is shared by every converter the factory builds.
 */
package com.brivatix.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class GsonConverterFactory private constructor(private val gson: Gson): Converter.Factory() {

    init {
        gson ?: throw NullPointerException("gson == null")
    }

    override fun responseBodyConverter(type: Type?, annotations: Array<out Annotation>?, retrofit: Retrofit?): Converter<ResponseBody, *> {
        return responseConverter(type, annotations, retrofit)
    }

    fun responseConverter(type: Type?, annotations: Array<out Annotation>?, retrofit: Retrofit?): GsonResponseBodyConverter<*> {
        // A null type fails here with a NullPointerException from the !! operator.
        val typeToken = TypeToken.get(type!!)
        val adapter = gson.getAdapter(typeToken) as TypeAdapter<*>
        return GsonResponseBodyConverter(gson, adapter)
    }

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<out Annotation>?,
        methodAnnotations: Array<out Annotation>?,
        retrofit: Retrofit?
    ): Converter<*, RequestBody> {
        val typeToken = TypeToken.get(type!!)
        val adapter = gson.getAdapter(typeToken) as TypeAdapter<*>
        return GsonRequestBodyConverter(gson, adapter)
    }

    companion object {

        fun create(gson: Gson = Gson()) = GsonConverterFactory(gson)

    }

}
