/*
 * Ranking result with a rank, its description and score, plus a paged user list.
 */
package com.valvivio.video.mvp.bean

import com.valvivio.video.bean.PageBean

data class ContributorBean(
        var rank: Int,
        var rankDesc: String,
        val rankScore: Long,
        var users: PageBean<ContributorListBean>
)
