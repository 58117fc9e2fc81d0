package com.brivatix.network.body

class GetLiveRecommendBody {
    var name: String? = null  // 当前直播间主播的id
}
