/*
 * Holds a vid string and an integer perm, nested inside ContributorUser.
 */
package com.valvivio.video.mvp.bean

data class LiveBean(
        var vid: String,
        var perm: Int
)
