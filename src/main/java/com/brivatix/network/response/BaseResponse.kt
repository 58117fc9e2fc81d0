package com.brivatix.network.response

/**
 * The gateway's reply envelope: a code, a message to show, and the data.
 */
open class BaseResponse<T> {
    var code: String? = null
    var message: String? = null
    var data: T? = null
}
