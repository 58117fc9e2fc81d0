/*
 * Pairs an order id string with a Long ecoinBalance; both can be reassigned.
 */
package com.valvivio.video.mvp.bean

data class TransferAccountBean(
        var orderId: String,
        var ecoinBalance: Long
)
