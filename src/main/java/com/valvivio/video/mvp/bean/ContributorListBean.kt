/*
 * One ranked entry: position, value, surpass flag and the user it belongs to.
 */
package com.valvivio.video.mvp.bean

data class ContributorListBean(
        var index: Int,
        var value: Long,
        var canSurpass: Boolean,
        var user: ContributorUser
)
