/*
 * Pairs two integers, cid and replies, in a mutable value holder.
 */
package com.valvivio.video.mvp.bean

data class TrendReply(
        var cid: Int,
        var replies: Int
)
