/*
 * Holds one live room or replay entry as Gson parses it from JSON: the channel, its host, playback
 * and chat addresses, social counts and replay timing. Every property has a private setter, so
 * after parsing, other Kotlin code can only read the values. Most values stay as the strings the
 * server sends, and only a few flags are Booleans. isLiving turns the living string into a
 * Boolean. The class is Serializable, so a parsed entry can be written whole with Java
 * serialization, for example as an Intent extra.
 */
package com.brivatix.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson builds this class through its implicit no-argument constructor, so the initializers run
 * first, and any key missing from the JSON leaves its property at null or false.
 */
class VideoEntity : Serializable {
    // 频道信息
    @SerializedName("channel_id")
    var channel_id: String? = null  // 该直播间的频道ID
        /**
         * The private setter stops Kotlin code from changing a parsed value; Gson writes the
         * backing field directly by reflection and skips the setter.
         */
        private set

    // 用户信息
    @SerializedName("nickname")
    var nickname: String? = null  // 主播的昵称
        private set

    @SerializedName("name")
    var name: String? = null  // 主播的用户ID
        private set

    @SerializedName("title")
    var title: String? = null  // 直播间标题
        private set

    @SerializedName("remarks")
    var remarks: String? = null  // 该直播间的描述。在分享的时候显示的简介
        private set

    @SerializedName("logo_thumb")
    var logo_thumb: String? = null  // 该直播间发起人的头像原始图，建议直接显示该图片
        private set

    @SerializedName("logo_discover")
    var logo_discover: String? = null  // 发现列表用户头像缩略图
        private set

    @SerializedName("logourl")
    var logourl: String? = null  // 用户头像地址
        private set

    /**
     * Counts such as this one are kept as strings, and nothing in the class parses them, so a null
     * or non-numeric value passes through untouched.
     */
    @SerializedName("watch_count")
    var watch_count: String? = null  // 该直播间一共被人观看的次数
        private set

    @SerializedName("watching_count")
    var watching_count: String? = null  // 该直播间正在看的人数
        private set

    /**
     * Nothing in this class derives this flag from other fields; it is false unless the JSON sets
     * it.
     */
    @SerializedName("hasData")
    var hasData: Boolean = false // 判断列表数据大小
        private set

    @SerializedName("living")
    var living: String? = null     // 判断该频道是否正在直播
        private set

    /**
     * Only the exact string "1" counts as live, so null, "0", "true" and " 1" all give false;
     * Kotlin == handles null, so a null living yields false without throwing.
     */
    fun isLiving(): Boolean {
        return "1" == living
    }

    /**
     * Unlike living, this flag is typed Boolean and needs no string comparison.
     */
    @SerializedName("is_pk")
    var is_pk: Boolean = false  // 该主播是否正在PK中
        private set

    @SerializedName("living_device")
    var living_device: String? = null  //当前直播设备
        private set
    @SerializedName("is_movie")
    var is_movie: Boolean = false  // 开播类型，true，电影，false，直播
        private set

    @SerializedName("network_type")
    var network_type: String? = null
        private set

    @SerializedName("mode")
    var mode: String? = null// 1 ：上上下下 2：左右左右
        private set

    @SerializedName("status")
    var status: String? = null // 推流状态，0：正常，1：异常，如中断、卡居中，2：超时
        private set

    @SerializedName("is_robot_video")
    var is_robot_video: Boolean = false// 是否为机器人
        private set

    // 回看信息
    @SerializedName("vid")
    var vid: String? = null  // 该直播间回看ID
        private set

    /**
     * The timestamp is kept as a raw string, and its unit and format are not checked here.
     */
    @SerializedName("rp_etime")
    var rp_etime: String? = null //回看查询时间戳
        private set

    @SerializedName("watchid")
    var watchid: String? = null // 回看ID
        private set

    @SerializedName("duration")
    var duration: String? = null // 回看时长，秒数
        private set

    @SerializedName("distance")
    var distance: String? = null // 距离频道发布时间，秒
        private set

    // 画面信息
    @SerializedName("thumb")
    var thumb: String? = null  // 该直播间的直播视频的封面图
        private set

    @SerializedName("tad")
    var tad: String? = null// 插入span标签值
        private set

    @SerializedName("horizontal")
    var horizontal: String? = null // 1 横屏 2 竖屏
        private set

    // 视频信息
    @SerializedName("play_url")
    var play_url: String? = null  // hls播放地址
        private set

    // 直播间分享拓展信息
    @SerializedName("share_url")
    var share_url: String? = null  // 分享URL
        private set

    // 用于推流的信息
    @SerializedName("chat_server_ip")
    var chat_server_ip: String? = null  // 聊天服务器地址
        private set

    /**
     * Like every address part here, the port is a string, so it has to be converted to a number
     * before any socket API that takes an int port.
     */
    @SerializedName("chat_server_port")
    var chat_server_port: String? = null // 聊天服务器端口
        private set

    @SerializedName("password")
    var password: String? = null
        private set

    @SerializedName("level")
    var level: String? = null   // 主播等级间(自定义)
        private set

    @SerializedName("anchor_mall")
    var anchor_mall: String? = null   // 主播 精品店的id
        private set

    @SerializedName("port")
    var port: String? = null   // 推流端口
        private set

    @SerializedName("protocol")
    var protocol: String? = null   // 直播协议
        private set

    // 用点赞和取消点赞的状态
    @SerializedName("like_count")
    var like_count: String? = null  // 点赞个数
        private set

    @SerializedName("followed")
    var followed: String? = null  // 判断当前用户是否关注此主播
        private set

    @SerializedName("like")
    var like: String? = null  // 判断当前用户是否喜欢直播
        private set

    @SerializedName("dislike")
    var dislike: String? = null  // 判断当前用户是否取消赞直播
        private set

    @SerializedName("comment_count")
    var comment_count: String? = null  // 频道评论数
        private set

    // 扩展
    @SerializedName("vc_enabled")
    var vc_enabled: String? = null  // 标识是否开启声音通道
        private set

    @SerializedName("new_imuser")
    var new_imuser: String? = null  // 1 新的聊天服务用户 0 旧的聊天服务用户
        private set

    @SerializedName("hcs_ip")
    var hcs_ip: String? = null  // hcs服务器给予用户的ip
        private set

    @SerializedName("hcs_port")
    var hcs_port: String? = null  //hcs服务器给予用户的port
        private set

    @SerializedName("topic_id")
    var topic_id: String? = null  //标签id
        private set

    @SerializedName("share_thumb_url")
    var share_thumb_url: String? = null  //直播间炫耀分享图
        private set

    @SerializedName("anchor_level")
    var anchor_level: String? = null  //主播等级
        private set

    @SerializedName("recommend")
    var recommend: String? = null  // 推荐
        private set

    @SerializedName("is_solo_waiting")
    var is_solo_waiting: Boolean = false
        private set

    @SerializedName("accompany")
    var accompany: String? = null//  logo_thumb是否闪动（陪伴功能）
        private set

    @SerializedName("recommend_name")
    var recommend_name: String? = null  // 直播间热门推荐名称
        private set

    @SerializedName("recommend_type")
    var recommend_type: String? = null // 直播间热门推荐类型
        private set

    @SerializedName("pinned")
    var pinned: String? = null  // 置顶，1置顶0取消置顶
        private set

    @SerializedName("live_start_time_span")
    var live_start_time_span: String? = null
        private set

    @SerializedName("live_stop_time_span")
    var live_stop_time_span: String? = null
        private set

    @SerializedName("live_start_time")
    var live_start_time: String? = null
        private set

    @SerializedName("live_stop_time")
    var live_stop_time: String? = null
        private set

    @SerializedName("topic_video_id")
    var topic_video_id: String? = null
        private set

    @SerializedName("certification")
    var certification: String? = null  // 认证信息
        private set

    @SerializedName("bgpic")
    var bgpic: String? = null  // 背景图
        private set

    @SerializedName("gps")
    var gps: String? = null
        private set

    /**
     * Latitude and longitude arrive as separate strings alongside gps, and nothing in this class
     * relates the three values.
     */
    @SerializedName("gps_latitude")
    var gps_latitude: String? = null
        private set

    @SerializedName("gps_longitude")
    var gps_longitude: String? = null
        private set

    @SerializedName("extra")
    var extra: String? = null
        private set

    @SerializedName("payment")
    var payment: Boolean = false
        private set

    @SerializedName("living_status")
    var living_status: String? = null// 当前直播状态
        private set

    @SerializedName("permission")
    var permission: String? = null// hcs服务器给予用户的权限
        private set

    /**
     * This key is camelCase, unlike most keys here; Gson matches keys case-sensitively, so only
     * the exact key sentTimeLength fills this property.
     */
    @SerializedName("sentTimeLength")
    var sentTimeLength: String? = null //  已经拟发送时长
        private set

    @SerializedName("vip")
    var vip: String? = null  // 是否vip
        private set

    @SerializedName("vip_level")
    var vip_level: String? = null  // vip等级
        private set

    // 位置信息
    @SerializedName("location")
    var location: String? = null  // 位置信息
        private set

    @SerializedName("liveIconType")
    var liveIconType: String? = null // 直播封面，1显示主播头像，2显示主播录制视频
        private set
}
