/*
 * Turns a value into a JSON request body by letting Gson's TypeAdapter write it as UTF-8 bytes
 * into an in-memory okio Buffer.
 */
package com.brivatix.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class GsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>): Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        return toRequestBody(value)
    }

    fun toRequestBody(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the OutputStreamWriter's buffered characters into the Buffer. Reading
        // the Buffer before this step could lose the tail of the JSON.
        jsonWriter.close()
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString())
    }

    companion object {

        /**
         * Labels the body as JSON, and the bytes are always written as UTF-8 to match.
         */
        private val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charset.forName("UTF-8")

    }

}
