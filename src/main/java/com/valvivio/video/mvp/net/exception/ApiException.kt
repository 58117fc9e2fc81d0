package com.valvivio.video.mvp.net.exception

import com.google.gson.annotations.SerializedName

/**
 * An error of the app's Retrofit APIs: a code and a message to show. Parsed from an error body
 * (reterr is the envelope's error text) or built locally, with -1 for network failures.
 */
class ApiException @JvmOverloads constructor(
        var code: Int = 0,
        @field:SerializedName(value = "message", alternate = ["reterr"])
        override var message: String? = null,
        cause: Throwable? = null
) : RuntimeException(message, cause)
