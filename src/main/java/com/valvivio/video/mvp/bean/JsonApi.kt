/*
 * Generic response wrapper: a required retval, with retinfo and reterr both nullable and
 * defaulting to null.
 */
package com.valvivio.video.mvp.bean

class JsonApi<T>(
        var retval: String,
        var retinfo: T? = null,
        var reterr: String? = null
)
