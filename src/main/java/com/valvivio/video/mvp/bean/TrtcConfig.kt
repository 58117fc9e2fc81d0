/*
 * Holds three integer ids as read-only properties that are fixed once constructed.
 */
package com.valvivio.video.mvp.bean

data class TrtcConfig(
        val appId: Int,
        val bizId: Int,
        val sdkappId: Int
)
