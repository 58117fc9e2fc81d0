/*
 * Turns an interval tick into remaining seconds: tick 0 gives "59".
 */
package com.valvivio.video.activity_new

import io.reactivex.functions.Function

internal object CountDownFormatter : Function<Long, String> {
    override fun apply(it: Long): String {
        return (60L - it - 1L).toString()
    }
}
