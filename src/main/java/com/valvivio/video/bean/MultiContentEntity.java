/*
 * Extends VideoEntity with subscription data (nid, desc, subscribe, subscribe_count), a live_id,
 * and the user's own like and comment data, and converts itself into two simpler types.
 * convertToVideoEntity copies inherited values, read through their getters, into a new
 * VideoEntity. convertToLiveNoticeEntity copies a mix of inherited and own values into a new
 * LiveNoticeEntity. Neither conversion calls a setter on this object, and each call returns a
 * newly built instance.
 */
package com.valvivio.video.bean;

import com.valvivio.video.bean.socket.NewComment;
import com.valvivio.video.bean.video.VideoEntity;

import java.util.List;

public class MultiContentEntity extends VideoEntity {
    /**
     * Named values for subscribe (0 and 1); IS_LIVING, IS_RECOMMEND and IS_OUT_LIKED all equal 1
     * and take their meaning from the field they are checked against, such as outliked ==
     * IS_OUT_LIKED for a liked item.
     */
    public static final int UN_SUBSCRIBED = 0;
    public static final int SUBSCRIBED = 1;

    public static final int IS_LIVING = 1;
    public static final int IS_RECOMMEND = 1;
    public static final int IS_OUT_LIKED = 1;

    private String nid;
    private String desc;
    private int subscribe;  //是否订阅。 0：无订阅；1：有订阅
    private int subscribe_count;  //订阅数
    private String live_id;//最后生成的 live_id，当直播时表示当前的直播id，直播结束后表示最后一次的直播id
    private int outliked;//用户是否点赞，outliked=1说明点赞了，outliked=0说明用户没有点赞
    private int outlike_count;//用户点赞数
    private int outcomment_count;//用户的发的评论个数
    /**
     * The setter stores the given list reference as it is, so later changes to that list show
     * through getOutcomments; outcomment_count is a separate int, and no method here keeps it
     * equal to the list size.
     */
    private List<NewComment> outcomments;//用户的发的所有评论

    public int getOutliked() {
        return outliked;
    }

    public void setOutliked(int outliked) {
        this.outliked = outliked;
    }

    public int getOutlike_count() {
        return outlike_count;
    }

    public void setOutlike_count(int outlike_count) {
        this.outlike_count = outlike_count;
    }

    public int getOutcomment_count() {
        return outcomment_count;
    }

    public void setOutcomment_count(int outcomment_count) {
        this.outcomment_count = outcomment_count;
    }

    public List<NewComment> getOutcomments() {
        return outcomments;
    }

    public void setOutcomments(List<NewComment> outcomments) {
        this.outcomments = outcomments;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public int getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(int subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    /**
     * Copies only the values reached through the getters called below, so none of the fields
     * declared in this class (nid, desc, subscribe data, live_id, outliked, the out counts,
     * outcomments) reaches the result; followed is read with isFollowed and written with
     * setFollowed.
     */
    public VideoEntity convertToVideoEntity() {
        VideoEntity videoEntity = new VideoEntity();
        videoEntity.setVip(getVip());
        videoEntity.setName(getName());
        videoEntity.setNickname(getNickname());
        videoEntity.setLogourl(getLogourl());
        videoEntity.setRemarks(getRemarks());
        videoEntity.setShare_url(getShare_url());
        videoEntity.setShare_thumb_url(getShare_thumb_url());
        videoEntity.setVid(getVid());
        videoEntity.setTitle(getTitle());
        videoEntity.setThumb(getThumb());
        videoEntity.setMode(getMode());
        videoEntity.setPermission(getPermission());
        videoEntity.setDuration(getDuration());
        videoEntity.setLiving_device(getLiving_device());
        videoEntity.setNetwork_type(getNetwork_type());
        videoEntity.setLive_start_time(getLive_start_time());
        videoEntity.setLive_start_time_span(getLive_start_time_span());
        videoEntity.setLive_stop_time(getLive_stop_time());
        videoEntity.setLive_stop_time_span(getLive_stop_time_span());
        videoEntity.setLiving(getLiving());
        videoEntity.setLocation(getLocation());
        videoEntity.setLike_count(getLike_count());
        videoEntity.setWatch_count(getWatch_count());
        videoEntity.setComment_count(getComment_count());
        videoEntity.setPassword(getPassword());
        videoEntity.setPinned(getPinned());
        videoEntity.setAccompany(getAccompany());
        videoEntity.setBgpic(getBgpic());
        videoEntity.setDistance(getDistance());
        videoEntity.setGps(getGps());
        videoEntity.setFollowed(isFollowed());
        videoEntity.setImuser(getImuser());
        videoEntity.setHorizontal(getHorizontal());
        videoEntity.setPlay_url(getPlay_url());
        return videoEntity;
    }

    /**
     * The result gets vid, nid, vip, name, nickname, logourl, desc, living, share_url, thumb,
     * subscribe, subscribe_count, share_thumb_url, title, pinned and both start-time forms. Its
     * live_id, location, signature, recommend, showType and imuser stay at their default null or 0
     * because nothing here sets them.
     */
    public LiveNoticeEntity convertToLiveNoticeEntity() {
        LiveNoticeEntity liveEntity = new LiveNoticeEntity();
        liveEntity.setVid(getVid());
        liveEntity.setNid(getNid());
        liveEntity.setVip(getVip());
        liveEntity.setName(getName());
        liveEntity.setNickname(getNickname());
        liveEntity.setLogourl(getLogourl());
        liveEntity.setDesc(getDesc());
        liveEntity.setLiving(getLiving());
        liveEntity.setShare_url(getShare_url());
        liveEntity.setThumb(getThumb());
        liveEntity.setSubscribe(getSubscribe());
        liveEntity.setSubscribe_count(getSubscribe_count());
        liveEntity.setShare_thumb_url(getShare_thumb_url());
        liveEntity.setVid(getVid());
        liveEntity.setTitle(getTitle());
        liveEntity.setPinned(getPinned());
        liveEntity.setLive_start_time(getLive_start_time());
        liveEntity.setLive_start_time_span(getLive_start_time_span());
        return liveEntity;
    }
}
