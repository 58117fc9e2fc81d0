/*
 * Pairs an integer type with message text; both properties can be reassigned after construction.
 */
package com.valvivio.video.mvp.bean

data class TeaseMessage(
        var type: Int,
        var message: String
)
