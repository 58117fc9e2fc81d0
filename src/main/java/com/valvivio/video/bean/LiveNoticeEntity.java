/*
 * Holds one live-broadcast notice: ids, host name and avatar fields, title, cover and share links,
 * the start time both as a string and as a long, subscription state and count, a living flag and
 * several display codes. It implements Serializable, and every field is a String, int or long, so
 * standard Java serialization can write it with no extra types. Each field has its own getter and
 * setter and none reads another field, so the constants only give names to values the int fields
 * may hold. MultiContentEntity.convertToLiveNoticeEntity builds instances of this class from its
 * own fields.
 */
package com.valvivio.video.bean;

import java.io.Serializable;

public class LiveNoticeEntity implements Serializable {
    /**
     * IS_USER_CENTER, IS_LIVING and IS_PINNED all equal 1, so the field being compared gives the
     * meaning; for example living == IS_LIVING means a live broadcast by the note on living.
     */
    public static final int IS_USER_CENTER = 1;
    public static final int IS_LIVING = 1;
    public static final int IS_PINNED = 1;
    /**
     * Further pinned codes, 10, 110 and 120, lie outside the 0/1 range of IS_PINNED; nothing in
     * this class sets pinned to any of them.
     */
    public static final int IS_PINNED_COMMON = 10;
    public static final int IS_PINNED_LIST_HEADER = 110;
    public static final int IS_PINNED_LIST_TITLE_BAR = 120;
    /**
     * SUBSCRIBED and UN_SUBSCRIBED match the 1 and 0 listed in the note on the subscribe field.
     */
    public static final int SUBSCRIBED = 1;
    public static final int UN_SUBSCRIBED = 0;


    //热门推荐是否显示rv 1:显示 0：不显示
    public static final int IS_RECOMMEND = 1;

    private String vid;
    private String live_id;
    private String name;
    private String nickname;
    private String logourl;
    private String title;
    private String thumb;
    private String share_url;
    private String share_thumb_url;
    private String nid;
    private String desc;
    private String live_start_time;
    private int subscribe;  //是否订阅。 0：无订阅；1：有订阅
    private int subscribe_count;  //订阅数
    private int living; //是否直播。 0：无直播；1：正在直播
    /**
     * The start time is kept twice, as live_start_time text and as this long; the setters do not
     * keep the two in step.
     */
    private long live_start_time_span;
    private String location;
    private int vip;
    private String signature;
    private int recommend;//热门推荐是否显示rv 1:显示 0：不显示

    /**
     * showType is declared below these accessors; Java lets methods use a field declared later in
     * the class, so this order has no effect.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    private int showType; //自定义的展示类型，用来进行不同判断

    private int pinned;//置顶标识

    public String getImuser() {
        return imuser;
    }

    public void setImuser(String imuser) {
        this.imuser = imuser;
    }

    private String imuser;

    public int getPinned() {
        return pinned;
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setSubscribe_count(int subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public void setLive_start_time(String live_start_time) {
        this.live_start_time = live_start_time;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setLive_start_time_span(long live_start_time_span) {
        this.live_start_time_span = live_start_time_span;
    }

    public void setShare_thumb_url(String share_thumb_url) {
        this.share_thumb_url = share_thumb_url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getNid() {
        return nid;
    }

    public int getSubscribe_count() {
        return subscribe_count;
    }

    public String getLive_start_time() {
        return live_start_time;
    }

    public int getLiving() {
        return living;
    }

    public String getVid() {
        return vid;
    }

    public String getThumb() {
        return thumb;
    }

    public long getLive_start_time_span() {
        return live_start_time_span;
    }

    public String getShare_thumb_url() {
        return share_thumb_url;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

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

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


}
