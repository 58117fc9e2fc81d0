/*
 * Pairs a gift id with the number of that gift.
 */
package com.valvivio.video.mvp.bean

data class GraffitiBean(
        var giftId: Int,
        var giftNum: Int
)
