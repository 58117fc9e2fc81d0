/*
 * Holds the data for one video or live-stream item, together with layout markers used when the
 * item is placed in a list, as mutable fields with getters and setters and Java serialization
 * support. The public int and String constants name the codes stored in fields such as living,
 * mode, pinned, accompany, horizontal, vip, is_sunktv and protocol. getVideoEntity2 builds a new
 * VideoEntity2 from a subset of these fields, turning followed and vip into booleans and merging
 * the two live activity fields into one list. toString prints most fields for logging. No setter
 * validates its input and no call order is needed.
 */
package com.valvivio.video.bean.video;

import com.valvivio.video.bean.AdListEntity;
import com.valvivio.video.bean.TopicEntity;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.bean.video2.VideoEntity2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频实体类
 */
public class VideoEntity implements Serializable {

    /**
     * Int switch; IS_ACCOMPANY (1) is the value defined for the on state.
     */
    private int accompany;//伴唱开关

    private int topic_id;

    /**
     * Int code passed unchanged into VideoEntity2 by getVideoEntity2.
     */
    private int permission;//开播观看权限

    private int port;

    private float gps_latitude;//纬度

    private int watch_count;

    private int comment_count;

    private int watching_count;

    /**
     * The readable time string and the numeric stamp in live_stop_time_span are set separately,
     * and nothing here keeps the two in step.
     */
    private String live_stop_time;//直播结束时间
    /**
     * Meant to match PROTOCOL_AMQP, PROTOCOL_HTTP or PROTOCOL_RTMP; getVideoEntity2 does not pass
     * it on.
     */
    private String protocol;//推流协议：amqp-- http-- rtmp--
    private String play_url;//视频播放url

    private String location;
    private String nickname;

    private String remarks;//备注

    private float gps_longitude;//经度

    private long live_stop_time_span;//直播结束时间时间戳
    private String live_start_time;//直播开始时间
    /**
     * Unlike adList this starts as null, so readers of getWatching_list must handle null.
     */
    private List<WatchingUserEntity> watching_list;
    /**
     * Compared with IS_LIVING (1) for a live stream and IS_RECORDING (0) for a recording; copied
     * as an int into VideoEntity2.
     */
    private int living;
    /**
     * Int rather than boolean; getVideoEntity2 treats only the value 1 as followed, and its getter
     * isFollowed also returns the raw int.
     */
    private int followed;
    private boolean is_pk;

    /**
     * Starts as an empty list, so getAdList returns a non-null list unless setAdList is called
     * with null.
     */
    private List<AdListEntity> adList = new ArrayList<>();//公屏广告列表

    public static final int IS_ACCOMPANY = 1;//伴唱打开
    /**
     * Shares the value 1 with IS_ACCOMPANY; compare the horizontal field against this one.
     */
    public static final int IS_HORIZONTAL = 1;//横屏

    /**
     * Starts true and changes only through setHasData; it is neither printed by toString nor
     * passed to VideoEntity2.
     */
    private boolean hasData = true;//是否有数据

    public static final int IS_LIVING = 1;//直播中
    public static final int IS_RECORDING = 0;//录播

    /**
     * Codes for the mode field, with the values 0, 1, 2 and 4; getVideoEntity2 passes mode on as a
     * raw int.
     */
    public static final int MODE_VIDEO = 0;//直播/回放视频
    public static final int MODE_AUDIO = 1;//音频
    public static final int MODE_PANORAMIC_VIDEO = 2;//全景视频
    public static final int MODE_LETV_VIDEO = 4;//乐视视频直播

    public static final int STATUS_GENERATING = 2;

    private long live_start_time_span;//直播开始时间戳

    /**
     * Starts at -1 rather than 0 until setDistance is called, so 0 remains a real distance.
     */
    private int distance = -1;

    private String title;
    private String logourl;
    private int watchid;
    private int like_count;
    private String name;
    private int gps;
    private int living_status;
    private String chat_server_ip;//聊天服务器IP
    private String chat_server_port;//聊天服务器端口

    private String hcs_ip;//hcs服务器ip
    private String hcs_port;//hcs端口

    private String vid;
    private String thumb;
    private String logo_thumb;

    /**
     * Holds one of the IS_PINNED_* codes below, or 0 (the field default) for an ordinary item.
     */
    private int pinned;//置顶/头布局类型标志

    private String share_url;//分享主播地址
    private String share_thumb_url;//分享缩略图地址

    private TopicEntity topic;

    private AnchorHelperEntity anchor_helper;//主播助手
    private String anchor_mall;//主播商城H5链接

    private SuperLotteryEntity super_lottery_info;//超级爆奖活动

    private int tad;//广告标志

    private boolean payment;//受众用户是否已购买

    /**
     * Read and written through getImuser and setImuser, not through methods named after the field;
     * toString prints it under the label imuser.
     */
    private String new_imuser;//环信账号

    /**
     * Public, with no accessor, and neither printed by toString nor passed to VideoEntity2.
     */
    public int categoryType;

    /**
     * Builds a fresh VideoEntity2 on each call, so changes made to the result do not flow back
     * into this entity. Scalars and strings are passed by value. Object fields such as
     * super_lottery_info, luck_pool_info and noble_expire_inform are passed as the same references
     * held here.
     */
    public VideoEntity2 getVideoEntity2() {
        VideoEntity2 video2 = new VideoEntity2();
        video2.setVid(vid);
        video2.setTopicId(topic_id);
        video2.setAnchor_mall(anchor_mall);
        video2.setDislike(dislike);
        video2.setLike(like);
        video2.setImuser(new_imuser);
        video2.setHorizontal(horizontal);
        video2.setSentTimeLength(sentTimeLength);
        video2.setRobotVideo(is_robot_video);
        // Merges the current and next activity into one list, current first, skipping nulls. With
        // both null the list is empty rather than null; with only live_activity_next set it holds
        // one element.
        List<LiveActivityEntity> liveActivityEntities = new ArrayList<>();
        if (live_activity != null) {
            liveActivityEntities.add(live_activity);
        }
        if (live_activity_next != null) {
            liveActivityEntities.add(live_activity_next);
        }
        video2.setLiveActivity(liveActivityEntities);
        video2.setNobleExpireInform(noble_expire_inform);
        video2.setAllowMic(allowMic);
        video2.setSuperExplosionInfo(super_lottery_info);
        video2.setLuckPoolInfo(luck_pool_info);

        video2.setHcsIp(hcs_ip);
        video2.setHcsPort(hcs_port);
        video2.setShareUrl(share_url);
        video2.setShareThumbUrl(share_thumb_url);

        video2.setLiveStartTimeSpan(live_start_time_span);
        video2.setLiveStopTimeSpan(live_stop_time_span);
        video2.setLiveStartTime(live_start_time);
        video2.setLiveStopTime(live_stop_time);
        video2.setWatchId(watchid);
        video2.setWatchingCount(watching_count);
        video2.setCommentCount(comment_count);
        video2.setLikeCount(like_count);
        video2.setWatchCount(watch_count);
        video2.setLiving(living);
        video2.setPlayUrl(play_url);
        video2.setMode(mode);
        video2.setLogourl(logourl);
        video2.setNickname(nickname);
        video2.setName(name);
        video2.setThumb(thumb);
        video2.setLocation(location);
        video2.setPermission(permission);
        video2.setTitle(title);
        video2.setHorizontal(horizontal);
        // Only the value 1 counts as followed; for example, followed = 2 gives false.
        video2.setFollow(followed == 1);
        video2.setLike(like);
        video2.setDislike(dislike);
        video2.setImuser(new_imuser);
        video2.setAnchor_mall(anchor_mall);
        video2.setChat_server_ip(chat_server_ip);
        video2.setChat_server_port(chat_server_port);
        video2.setExtra(extra);
        // True only when vip equals IS_RECOMMEND (1); vip = 0 or vip = 2 both give false.
        video2.setVip(vip == IS_RECOMMEND);
        // Fields such as protocol, gps_latitude, gps_longitude, distance, pinned, status, payment,
        // channel_id, adList, anchor_helper and watching_list are not passed, so callers needing
        // them must read this entity.
        return video2;
    }



    /**
     * Values for the pinned field. IS_PINNED_DISCOVER_ACTIVITY and IS_PINNED_DISCOVER_TOPIC reuse
     * 1 and 2, the values of IS_PINNED and IS_PINNED_HEADER, so one Java switch cannot hold both
     * groups as case labels.
     */
    public static final int IS_PINNED = 1;//置顶标志
    public static final int IS_PINNED_HEADER = 2;//其他头标志
    public static final int IS_PINNED_ADVERTISEMENT_BAR = 157;//公告滚动条
    public static final int IS_PINNED_LIST_FIRST_ITEM = 155;//置顶第一个item
    public static final int IS_PINNED_NO_LIST_FIRST_ITEM = 156;//置顶第一个item且无列表
    public static final int IS_PINNED_DISCOVER_ACTIVITY = 1;//发现KTV部分 轮播图
    public static final int IS_PINNED_DISCOVER_TOPIC = 2;//发现KTV部分 录播分类
    public static final int IS_PINNED_DISCOVER_CHANNEL_HEAD = 3;//发现KTV部分 频道没有更多
    public static final int IS_PINNED_DISCOVER_CHANNEL = 4;//发现KTV部分 频道头部
    public static final int IS_PINNED_DISCOVER_RECOMMEND_HEAD = 5;//“热门录播”标题
    public static final int IS_PINNED_DISCOVER_RECOMMEND = 6;//“热门录播”内容
    public static final int IS_PINNED_LIST_HOT_VIDEO = 1025;//发现视频的热门推荐的横向视图
    public static final int IS_PINNED_CHANGE_HEIGHT_ITEM = 1024;

    public static final int IS_PINNED_HOME_CLASSIFY = 1040;//发现直播的置顶分类

    public static final int IS_PINNED_LIST_CATEGORY = 110;//分类标签
    public static final int IS_PINNED_LIST_SORT = 120;//排序的spinner
    public static final int IS_PINNED_LIST_GIRL = 130;//有个女生在看你
    public static final int IS_PINNED_LIST_TITLE_BAR = 140;//私房/公开标题虚拟置顶
    public static final int IS_PINNED_LIST_SLIDER_BAR = 150;//轮播图
    public static final int IS_PINNED_LIST_SLIDER_BAR2 = 151;//轮播图第二种附带标题
    public static final int IS_PINNED_LIST_SELECTIVE_PLAYBACK = 1028;//精选录播的标题
    public static final int IS_PINNED_LIST_VIDEO_CATEGIRY = 1026;//发现视频的分类横向视图
    /**
     * String values for the protocol field, compared as exact strings.
     */
    public static final String PROTOCOL_AMQP = "amqp";
    public static final String PROTOCOL_HTTP = "http";
    public static final String PROTOCOL_RTMP = "rtmp";

    /**
     * The value getVideoEntity2 tests vip against when it sets the boolean vip flag on
     * VideoEntity2.
     */
    public static final int IS_RECOMMEND = 1;//道客主播

    /**
     * Kept apart from like_count; getVideoEntity2 passes like, dislike and like_count each to its
     * own setter.
     */
    private int dislike;//主播不被喜欢的数目
    private int like;//主播被喜欢的数目

    private boolean allowMic;//是否允许连麦

    private boolean is_solo_waiting;//是否是SOLO直播中的等待连接中界面

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * Declared after its accessors; not printed by toString and not passed to VideoEntity2.
     */
    private String channel_id;//频道id

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    private int liveIconType;//主播头像iconType
    private LiveActivityEntity live_activity;//直播气泡活动
    private LiveActivityEntity live_activity_next;//直播气泡下一个活动
    private boolean is_robot_video;
    /**
     * getVideoEntity2 passes this reference on through setNobleExpireInform.
     */
    private NobleExpireInformEntity noble_expire_inform;//贵族续费提醒

    public LiveActivityEntity getLive_activity_next() {
        return live_activity_next;
    }

    public void setLive_activity_next(LiveActivityEntity live_activity_next) {
        this.live_activity_next = live_activity_next;
    }

    /**
     * Getter named after the field itself; getVideoEntity2 passes the value on as setRobotVideo.
     */
    public boolean is_robot_video() {
        return is_robot_video;
    }

    public void setIs_robot_video(boolean is_robot_video) {
        this.is_robot_video = is_robot_video;
    }

    public int getIs_sunktv() {
        return is_sunktv;
    }

    public void setIs_sunktv(int is_sunktv) {
        this.is_sunktv = is_sunktv;
    }

    /**
     * Int flag compared against SUN_KTV (1); neither field is printed by toString.
     */
    private int is_sunktv;
    public static final int SUN_KTV = 1;

    public int getLiveIconType() {
        return liveIconType;
    }

    public void setLiveIconType(int liveIconType) {
        this.liveIconType = liveIconType;
    }

    public LiveActivityEntity getLive_activity() {
        return live_activity;
    }

    public void setLive_activity(LiveActivityEntity live_activity) {
        this.live_activity = live_activity;
    }


    public String getAnchor_mall() {
        return anchor_mall;
    }

    public void setAnchor_mall(String anchor_mall) {
        this.anchor_mall = anchor_mall;
    }

    public AnchorHelperEntity getAnchor_helper() {
        return anchor_helper;
    }

    public void setAnchor_helper(AnchorHelperEntity anchor_helper) {
        this.anchor_helper = anchor_helper;
    }

    public void setTad(int tad) {
        this.tad = tad;
    }

    public int getTad() {
        return tad;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public boolean isPayment() {
        return payment;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLike() {
        return like;
    }

    public void setDislike(int dislike) {
        this.dislike = dislike;
    }

    public int getDislike() {
        return dislike;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public long getSentTimeLength() {
        return sentTimeLength;
    }

    public void setSentTimeLength(long sentTimeLength) {
        this.sentTimeLength = sentTimeLength;
    }

    public int getAccompany() {
        return accompany;
    }

    public void setAccompany(int accompany) {
        this.accompany = accompany;
    }

    /**
     * Returns new_imuser; setImuser below writes the same field.
     */
    public String getImuser() {
        return new_imuser;
    }

    public void setImuser(String imuser) {
        this.new_imuser = imuser;
    }

    /**
     * Int field printed by toString but not passed to VideoEntity2.
     */
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_thumb_url() {
        return share_thumb_url;
    }

    public void setShare_thumb_url(String share_thumb_url) {
        this.share_thumb_url = share_thumb_url;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setGps_latitude(float gps_latitude) {
        this.gps_latitude = gps_latitude;
    }

    public void setWatch_count(int watch_count) {
        this.watch_count = watch_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setWatching_count(int watching_count) {
        this.watching_count = watching_count;
    }

    public void setLive_stop_time(String live_stop_time) {
        this.live_stop_time = live_stop_time;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGps_longitude(float gps_longitude) {
        this.gps_longitude = gps_longitude;
    }

    public void setChat_server_ip(String chat_server_ip) {
        this.chat_server_ip = chat_server_ip;
    }

    public void setLive_stop_time_span(long live_stop_time_span) {
        this.live_stop_time_span = live_stop_time_span;
    }

    public void setLive_start_time(String live_start_time) {
        this.live_start_time = live_start_time;
    }

    public void setWatching_list(List<WatchingUserEntity> watching_list) {
        this.watching_list = watching_list;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public void setLive_start_time_span(long live_start_time_span) {
        this.live_start_time_span = live_start_time_span;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setWatchid(int watchid) {
        this.watchid = watchid;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public void setLiving_status(int living_status) {
        this.living_status = living_status;
    }

    public void setChat_server_port(String chat_server_port) {
        this.chat_server_port = chat_server_port;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPort() {
        return port;
    }

    public float getGps_latitude() {
        return gps_latitude;
    }

    public int getWatch_count() {
        return watch_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getWatching_count() {
        return watching_count;
    }

    public String getLive_stop_time() {
        return live_stop_time;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getLocation() {
        return location;
    }

    public String getNickname() {
        return nickname;
    }

    public float getGps_longitude() {
        return gps_longitude;
    }

    public String getChat_server_ip() {
        return chat_server_ip;
    }

    public long getLive_stop_time_span() {
        return live_stop_time_span;
    }

    public String getLive_start_time() {
        return live_start_time;
    }

    public List<WatchingUserEntity> getWatching_list() {
        return watching_list;
    }

    public int getLiving() {
        return living;
    }

    /**
     * Returns the raw int despite the boolean-style name; test it against 1 the way
     * getVideoEntity2 does.
     */
    public int isFollowed() {
        return followed;
    }

    public long getLive_start_time_span() {
        return live_start_time_span;
    }

    public int getDistance() {
        return distance;
    }

    public String getTitle() {
        return title;
    }

    public String getLogourl() {
        return logourl;
    }

    public int getWatchid() {
        return watchid;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getName() {
        return name;
    }

    public int getGps() {
        return gps;
    }

    public int getLiving_status() {
        return living_status;
    }

    public String getChat_server_port() {
        return chat_server_port;
    }

    public String getVid() {
        return vid;
    }

    public String getThumb() {
        return thumb;
    }

    public int getVip() {
        return vip;
    }


    public int getPinned() {
        return pinned;
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    /**
     * Int code; only IS_RECOMMEND (1) becomes true when it is turned into a boolean in
     * getVideoEntity2.
     */
    private int vip;
    private String living_device;//直播使用设备，如 Meizu MX5 46
    private String network_type;//网络类型，4G / WIFI

    public String getLiving_device() {
        return living_device;
    }

    public void setLiving_device(String living_device) {
        this.living_device = living_device;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    private int horizontal;

    public int getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    private String bgpic;

    /**
     * Holds one of the MODE_* codes (0, 1, 2 or 4).
     */
    private int mode;//是否是视频直播、音频直播等

    private String recommend_name;//道客推荐信息名称(String类型)
    private String recommend_type;//道客推荐信息类型(String类型)

    public String getRecommend_name() {
        return recommend_name;
    }

    public void setRecommend_name(String recommend_name) {
        this.recommend_name = recommend_name;
    }

    public String getRecommend_type() {
        return recommend_type;
    }

    public void setRecommend_type(String recommend_type) {
        this.recommend_type = recommend_type;
    }

    public NobleExpireInformEntity getNoble_expire_inform() {
        return noble_expire_inform;
    }

    public void setNoble_expire_inform(NobleExpireInformEntity noble_expire_inform) {
        this.noble_expire_inform = noble_expire_inform;
    }

    public boolean isIs_solo_waiting() {
        return is_solo_waiting;
    }

    public void setIs_solo_waiting(boolean is_solo_waiting) {
        this.is_solo_waiting = is_solo_waiting;
    }

    public boolean getIs_pk() {
        return is_pk;
    }

    public void setIs_pk(boolean is_pk) {
        this.is_pk = is_pk;
    }

    /**
     * Public boxed Long with no accessor, so it is null until assigned, and unboxing it while null
     * throws NullPointerException.
     */
    public Long rp_etime;
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getBgpic() {
        return bgpic;
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public String getHcs_ip() {
        return hcs_ip;
    }

    public void setHcs_ip(String hcs_ip) {
        this.hcs_ip = hcs_ip;
    }

    public String getHcs_port() {
        return hcs_port;
    }

    public void setHcs_port(String hcs_port) {
        this.hcs_port = hcs_port;
    }

    private String password;
    /**
     * Int read and written only through getRecommend and setRecommend; it is separate from vip,
     * which getVideoEntity2 tests against IS_RECOMMEND.
     */
    private int recommend;

    private String extra;

    /**
     * Long passed unchanged to VideoEntity2 by setSentTimeLength.
     */
    private long sentTimeLength;


    /**
     * Static nested holder of three strings stored in anchor_helper; it is not passed to
     * VideoEntity2.
     */
    public static class AnchorHelperEntity {

        private String name;

        private String logourl;
        private String nickname;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogourl() {
            return logourl;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLogo_thumb() {
        return logo_thumb;
    }

    public void setLogo_thumb(String logo_thumb) {
        this.logo_thumb = logo_thumb;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Int field printed by toString but not passed to VideoEntity2.
     */
    private int status;


    public int getVc_enabled() {
        return vc_enabled;
    }

    public void setVc_enabled(int vc_enabled) {
        this.vc_enabled = vc_enabled;
    }

    /**
     * Int switch exposed only through its getter and setter; it is not printed by toString.
     */
    private int vc_enabled; //语音聊天开关

    public PlayerBenefitActivityEntity getCharitable_donation() {
        return charitable_donation;
    }

    public void setCharitable_donation(PlayerBenefitActivityEntity charitable_donation) {
        this.charitable_donation = charitable_donation;
    }

    private PlayerBenefitActivityEntity charitable_donation;
    /**
     * getVideoEntity2 passes this reference on through setLuckPoolInfo.
     */
    private LuckyGiftPoolEntity luck_pool_info;//幸运爆奖礼物池信息

    public void setLuck_pool_info(LuckyGiftPoolEntity luck_pool_info) {
        this.luck_pool_info = luck_pool_info;
    }

    public LuckyGiftPoolEntity getLuck_pool_info() {
        return luck_pool_info;
    }

    public SuperLotteryEntity getSuper_lottery_info() {
        return super_lottery_info;
    }

    public void setSuper_lottery_info(SuperLotteryEntity super_lottery_info) {
        this.super_lottery_info = super_lottery_info;
    }

    public boolean isAllowMic() {
        return allowMic;
    }

    public void setAllowMic(boolean allowMic) {
        this.allowMic = allowMic;
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers, booleans and objects are not, so
        // a null string prints as 'null' and a null object as null. Fields such as channel_id,
        // adList, categoryType, rp_etime, anchor_helper and the live activity fields are not
        // printed.
        return "VideoEntity{" + "" +
                "accompany=" + accompany +
                ", topic_id=" + topic_id +
                ", permission=" + permission +
                ", port=" + port +
                ", gps_latitude=" + gps_latitude +
                ", watch_count=" + watch_count +
                ", comment_count=" + comment_count +
                ", watching_count=" + watching_count +
                ", live_stop_time='" + live_stop_time + '\'' +
                ", protocol='" + protocol + '\'' +
                ", play_url='" + play_url + '\'' +
                ", location='" + location + '\'' +
                ", nickname='" + nickname + '\'' +
                ", remarks='" + remarks + '\'' +
                ", gps_longitude=" + gps_longitude +
                ", live_stop_time_span=" + live_stop_time_span +
                ", live_start_time='" + live_start_time + '\'' +
                ", watching_list=" + watching_list +
                ", living=" + living +
                ", followed=" + followed +
                ", live_start_time_span=" + live_start_time_span +
                ", distance=" + distance +
                ", title='" + title + '\'' +
                ", logourl='" + logourl + '\'' +
                ", watchid=" + watchid +
                ", like_count=" + like_count +
                ", name='" + name + '\'' +
                ", gps=" + gps +
                ", living_status=" + living_status +
                ", status=" + status +
                ", chat_server_ip='" + chat_server_ip + '\'' +
                ", chat_server_port='" + chat_server_port + '\'' +
                ", hcs_ip='" + hcs_ip + '\'' +
                ", hcs_port='" + hcs_port + '\'' +
                ", vid='" + vid + '\'' +
                ", thumb='" + thumb + '\'' +
                ", logo_thumb='" + logo_thumb + '\'' +
                ", pinned=" + pinned +
                ", share_url='" + share_url + '\'' +
                ", share_thumb_url='" + share_thumb_url + '\'' +
                ", topic=" + topic +
                ", vip=" + vip +
                ", living_device='" + living_device + '\'' +
                ", network_type='" + network_type + '\'' +
                ", duration=" + duration +
                ", imuser='" + new_imuser + '\'' +
                ", horizontal=" + horizontal +
                ", mode=" + mode +
                ", bgpic='" + bgpic + '\'' +
                ", password='" + password + '\'' +
                ", recommend=" + recommend +
                ", extra='" + extra + '\'' +
                ", sentTimeLength=" + sentTimeLength +
                ", like=" + like +
                ", dislike=" + dislike +
                ", payment=" + payment +
                ", luck_pool_info=" + luck_pool_info +
                ", super_lottery_info=" + super_lottery_info +
                ", allowMic = " +allowMic+
                '}';
    }

    /**
     * Returns the held list itself, so adding or removing items through it changes this entity.
     */
    public List<AdListEntity> getAdList() {
        return adList;
    }

    /**
     * Stores the given reference as is; passing null makes getAdList return null instead of the
     * initial empty list.
     */
    public void setAdList(List<AdListEntity> adList) {
        this.adList = adList;
    }
}
