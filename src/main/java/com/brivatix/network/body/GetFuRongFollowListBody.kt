/*
 * Request body holding an optional Int uid, null when omitted.
 */
package com.brivatix.network.body

class GetFuRongFollowListBody @JvmOverloads constructor (var uid: Int? = null)
