/*
 * Request body holding an optional uid as a String, null by default.
 */
package com.brivatix.network.body

class GetFuRongRecommendListBody @JvmOverloads constructor(var uid: String? = null)
