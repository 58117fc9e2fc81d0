/*
 * Serializable model holding one record's ids and display text, play and share addresses,
 * counters, start and stop times in two forms, server host and port strings, and nested entity
 * blocks and lists. State lives in fields read and written through getters and setters with no
 * checks, apart from popularRedPackModel, which is public. The int constants give names to fixed
 * numbers, though nothing in the class uses them. FansJoinMsg is an inner class for one nested
 * block, and toString prints every field.
 */
package com.valvivio.video.bean.video2;

import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.bean.socket.PopularRedPackEntity;
import com.valvivio.video.bean.video.LiveActivityEntity;
import com.valvivio.video.bean.video.LuckyGiftPoolEntity;
import com.valvivio.video.bean.video.NobleExpireInformEntity;
import com.valvivio.video.bean.video.SuperLotteryEntity;

import java.io.Serializable;
import java.util.List;

public class VideoEntity2 implements Serializable {

    /**
     * Plain int constants: no method in this class compares against them, so their meaning is set
     * by the code that reads the int fields.
     */
    public static final int IS_RECORDING = 0;
    public static final int IS_LIVING = 1;
    /**
     * Shares the value 1 with IS_LIVING, so as numbers the two are interchangeable; only the field
     * a value came from tells them apart.
     */
    public static final int IS_HORIZONTAL = 1;
    /**
     * MODE_VIDEO and MODE_AUDIO match the 0 and 1 listed in the comment on the mode field.
     * MODE_LETV_VIDEO adds 4, which that comment does not list.
     */
    public static final int MODE_VIDEO = 0;
    public static final int MODE_AUDIO = 1;
    public static final int MODE_LETV_VIDEO = 4;
    /**
     * A further value, 2, beside the 0 and 1 of IS_RECORDING and IS_LIVING.
     */
    public static final int STATUS_GENERATING = 2;

    private String vid;
    private String title;
    private int permission;
    private long topicId;
    private String location;
    private String thumb;
    private String name;
    private String nickname;
    private String logourl;
    private int mode;             //广播类型 0-视频直播， 1-语音直播
    private String playUrl;
    /**
     * An int, not a boolean as in VideoPrepareEntity. setLiving and getLiving pass any number
     * through unchanged, not just 0 or 1.
     */
    private int living;
    /**
     * The four counters are set only by overwriting; this class has no method that increments
     * them.
     */
    private int watchCount;
    private int likeCount;
    private int commentCount;
    private int watchingCount;
    private int watchId;
    /**
     * Start and stop are each kept twice: as text here, and as longs in the Span fields below. The
     * setters are independent, so nothing in this class keeps the two forms in step.
     */
    private String liveStartTime;
    private String liveStopTime;
    private long liveStartTimeSpan;
    private long liveStopTimeSpan;
    private String shareUrl;
    private String shareThumbUrl;
    /**
     * Same String types and names as the hcsIp and hcsPort fields of LiveStartEntity, which also
     * has hcsInner.
     */
    private String hcsIp;
    private String hcsPort;
    /**
     * Nested entity blocks that stay null until set; toString prints them through their own
     * toString.
     */
    private LuckyGiftPoolEntity luckPoolInfo;
    private SuperLotteryEntity superExplosionInfo;

    private boolean allowMic;
    private NobleExpireInformEntity nobleExpireInform;
    /**
     * Two separate lists with their own setters. Each is stored by reference as given, so the
     * caller's list object is shared and may be null.
     */
    private List<LiveActivityEntity> liveActivity;
    private List<LiveActivityEntity> liveActivityBottom;

    /**
     * The only public instance field. It has no getter or setter and is read and written directly,
     * yet toString still prints it.
     */
    public PopularRedPackEntity popularRedPackModel;

    /**
     * The getter is isRobotVideo and the setter is setRobotVideo, so JavaBeans introspection sees
     * a property named robotVideo.
     */
    private boolean isRobotVideo;

    /**
     * A plain long with no method converting it; toString prints the raw number.
     */
    private long sentTimeLength;

    private String topicTitle;

    /**
     * Read and written by two accessor pairs, getImUser/setImUser and getImuser/setImuser. Both
     * pairs touch this one field, so a write through either is seen by both getters.
     */
    private String imUser;

    private String extra;

    private boolean follow;

    private boolean vip;

    private LiveMicEntity micConnectUser;

    /**
     * Typed by the inner class FansJoinMsg declared below, so setting it needs an instance built
     * against a VideoEntity2.
     */
    private FansJoinMsg fansGroupJoinMsg;

    private boolean allowSaveAsPay;

    private int horizontal;

    /**
     * like and dislike are separate ints, each set on its own; this class does not tie one to the
     * other.
     */
    private int like;
    private int dislike;

    /**
     * The underscore in this name and in the chat server fields below carries into the accessor
     * names, e.g. getAnchor_mall. A property lookup by name must use the underscore form.
     */
    private String anchor_mall;

    /**
     * Host and port are both strings, kept apart from hcsIp and hcsPort; the port needs parsing
     * before it can be used as a number.
     */
    private String chat_server_ip;
    private String chat_server_port;
    /**
     * Typed by the WishInfo class nested in ChatMessageEntity, so this model depends on that
     * class.
     */
    private ChatMessageEntity.WishInfo wishInfo;

    public boolean isAllowSaveAsPay() {
        return allowSaveAsPay;
    }

    public void setAllowSaveAsPay(boolean allowSaveAsPay) {
        this.allowSaveAsPay = allowSaveAsPay;
    }

    public LiveMicEntity getMicConnectUser() {
        return micConnectUser;
    }

    public void setMicConnectUser(LiveMicEntity micConnectUser) {
        this.micConnectUser = micConnectUser;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * VideoEntity2. Creating one needs an outer instance (outer.new FansJoinMsg()), and Java
     * serialization writes that outer object along with it.
     */
    public class FansJoinMsg implements Serializable {

        private long fid;
        private String groupName;
        private long taskExpireAt;
        private int level;
        private int type;

        public long getFid() {
            return fid;
        }

        public void setFid(long fid) {
            this.fid = fid;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public long getTaskExpireAt() {
            return taskExpireAt;
        }

        public void setTaskExpireAt(long taskExpireAt) {
            this.taskExpireAt = taskExpireAt;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Quotes groupName and prints the numbers bare. A fresh object with only fid set to 5
            // prints FansJoinMsg{fid=5, groupName='null', taskExpireAt=0, level=0, type=0}.
            return "FansJoinMsg{" +
                    "fid=" + fid +
                    ", groupName='" + groupName + '\'' +
                    ", taskExpireAt=" + taskExpireAt +
                    ", level=" + level +
                    ", type=" + type +
                    '}';
        }
    }

    public String getImUser() {
        return imUser;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public long getSentTimeLength() {
        return sentTimeLength;
    }

    public void setSentTimeLength(long sentTimeLength) {
        this.sentTimeLength = sentTimeLength;
    }

    public boolean isRobotVideo() {
        return isRobotVideo;
    }

    public void setRobotVideo(boolean robotVideo) {
        isRobotVideo = robotVideo;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(int watchingCount) {
        this.watchingCount = watchingCount;
    }

    public int getWatchId() {
        return watchId;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveStopTime() {
        return liveStopTime;
    }

    public void setLiveStopTime(String liveStopTime) {
        this.liveStopTime = liveStopTime;
    }

    public long getLiveStartTimeSpan() {
        return liveStartTimeSpan;
    }

    public void setLiveStartTimeSpan(long liveStartTimeSpan) {
        this.liveStartTimeSpan = liveStartTimeSpan;
    }

    public long getLiveStopTimeSpan() {
        return liveStopTimeSpan;
    }

    public void setLiveStopTimeSpan(long liveStopTimeSpan) {
        this.liveStopTimeSpan = liveStopTimeSpan;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareThumbUrl() {
        return shareThumbUrl;
    }

    public void setShareThumbUrl(String shareThumbUrl) {
        this.shareThumbUrl = shareThumbUrl;
    }

    public String getHcsIp() {
        return hcsIp;
    }

    public void setHcsIp(String hcsIp) {
        this.hcsIp = hcsIp;
    }

    public String getHcsPort() {
        return hcsPort;
    }

    public void setHcsPort(String hcsPort) {
        this.hcsPort = hcsPort;
    }

    public boolean isAllowMic() {
        return allowMic;
    }

    public void setAllowMic(boolean allowMic) {
        this.allowMic = allowMic;
    }

    public LuckyGiftPoolEntity getLuckPoolInfo() {
        return luckPoolInfo;
    }

    public void setLuckPoolInfo(LuckyGiftPoolEntity luckPoolInfo) {
        this.luckPoolInfo = luckPoolInfo;
    }

    public SuperLotteryEntity getSuperExplosionInfo() {
        return superExplosionInfo;
    }

    public void setSuperExplosionInfo(SuperLotteryEntity superExplosionInfo) {
        this.superExplosionInfo = superExplosionInfo;
    }

    public NobleExpireInformEntity getNobleExpireInform() {
        return nobleExpireInform;
    }

    public void setNobleExpireInform(NobleExpireInformEntity nobleExpireInform) {
        this.nobleExpireInform = nobleExpireInform;
    }

    public List<LiveActivityEntity> getLiveActivity() {
        return liveActivity;
    }

    public void setLiveActivity(List<LiveActivityEntity> liveActivity) {
        this.liveActivity = liveActivity;
    }

    /**
     * Reads the same field as getImUser. The names differ only in case, so either spelling returns
     * the last value written by either setter.
     */
    public String getImuser() {
        return imUser;
    }

    public void setImuser(String imUser) {
        this.imUser = imUser;
    }

    public FansJoinMsg getFansGroupJoinMsg() {
        return fansGroupJoinMsg;
    }

    public void setFansGroupJoinMsg(FansJoinMsg fansGroupJoinMsg) {
        this.fansGroupJoinMsg = fansGroupJoinMsg;
    }

    public List<LiveActivityEntity> getLiveActivityBottom() {
        return liveActivityBottom;
    }

    public void setLiveActivityBottom(List<LiveActivityEntity> liveActivityBottom) {
        this.liveActivityBottom = liveActivityBottom;
    }

    public ChatMessageEntity.WishInfo getWishInfo() {
        return wishInfo;
    }

    public void setWishInfo(ChatMessageEntity.WishInfo wishInfo) {
        this.wishInfo = wishInfo;
    }

    public int getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getDislike() {
        return dislike;
    }

    public void setDislike(int dislike) {
        this.dislike = dislike;
    }

    public String getAnchor_mall() {
        return anchor_mall;
    }

    public void setAnchor_mall(String anchor_mall) {
        this.anchor_mall = anchor_mall;
    }

    public String getChat_server_ip() {
        return chat_server_ip;
    }

    public void setChat_server_ip(String chat_server_ip) {
        this.chat_server_ip = chat_server_ip;
    }

    public String getChat_server_port() {
        return chat_server_port;
    }

    public void setChat_server_port(String chat_server_port) {
        this.chat_server_port = chat_server_port;
    }

    @Override
    public String toString() {
        // Prints fields mostly in declared order, but appends popularRedPackModel after
        // chat_server_port and before wishInfo. Strings are quoted, so an unset vid prints
        // vid='null'; nested objects and lists print through their own toString.
        return "VideoEntity2{" +
                "vid='" + vid + '\'' +
                ", title='" + title + '\'' +
                ", permission=" + permission +
                ", topicId=" + topicId +
                ", location='" + location + '\'' +
                ", thumb='" + thumb + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", logourl='" + logourl + '\'' +
                ", mode=" + mode +
                ", playUrl='" + playUrl + '\'' +
                ", living=" + living +
                ", watchCount=" + watchCount +
                ", likeCount=" + likeCount +
                ", commentCount=" + commentCount +
                ", watchingCount=" + watchingCount +
                ", watchId=" + watchId +
                ", liveStartTime='" + liveStartTime + '\'' +
                ", liveStopTime='" + liveStopTime + '\'' +
                ", liveStartTimeSpan=" + liveStartTimeSpan +
                ", liveStopTimeSpan=" + liveStopTimeSpan +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareThumbUrl='" + shareThumbUrl + '\'' +
                ", hcsIp='" + hcsIp + '\'' +
                ", hcsPort='" + hcsPort + '\'' +
                ", luckPoolInfo=" + luckPoolInfo +
                ", superExplosionInfo=" + superExplosionInfo +
                ", allowMic=" + allowMic +
                ", nobleExpireInform=" + nobleExpireInform +
                ", liveActivity=" + liveActivity +
                ", liveActivityBottom=" + liveActivityBottom +
                ", isRobotVideo=" + isRobotVideo +
                ", sentTimeLength=" + sentTimeLength +
                ", topicTitle='" + topicTitle + '\'' +
                ", imUser='" + imUser + '\'' +
                ", extra='" + extra + '\'' +
                ", follow=" + follow +
                ", vip=" + vip +
                ", micConnectUser=" + micConnectUser +
                ", fansGroupJoinMsg=" + fansGroupJoinMsg +
                ", allowSaveAsPay=" + allowSaveAsPay +
                ", horizontal=" + horizontal +
                ", like=" + like +
                ", dislike=" + dislike +
                ", anchor_mall='" + anchor_mall + '\'' +
                ", chat_server_ip='" + chat_server_ip + '\'' +
                ", chat_server_port='" + chat_server_port + '\'' +
                ", popularRedPackModel=" + popularRedPackModel +
                ", wishInfo=" + wishInfo +
                '}';
    }
}
