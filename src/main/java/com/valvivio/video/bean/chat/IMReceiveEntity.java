/*
 * Holds one received instant message: a module string tag plus one slot for each kind of event
 * body, and each slot stays null unless filled in. The MODULE_ constants list the tag values to
 * compare against getModule(). Nested types carry the bodies: UserCall is reused by seven
 * different call and channel slots, AnchorAccept serves both accept and cancel, and PkStart,
 * SlideMessage and OnlinePlayer carry their own fields. No method here checks that the tag and the
 * filled slot agree; the class only stores and returns values.
 */
package com.valvivio.video.bean.chat;

import com.valvivio.video.bean.swipe.SwipeBean;

/**
 * im接收的消息内容对象
 */
public class IMReceiveEntity {
    /**
     * These are plain strings, so a module value matches only when its case and spelling are
     * exactly the same.
     */
    public static final String MODULE_SOLO = "solo";//1对1连麦
    public static final String MODULE_CHAT = "privateletter";//私聊
    public static final String MODULE_SYSTEM = "sysMessage";//系统通知
    /**
     * This is a separate tag value from MODULE_SYSTEM even though both are described as system
     * notices, so each needs its own comparison.
     */
    public static final String MODULE_PLATFORM_BROADCAST = "platformbroadcast";//系统通知
    public static final String MODULE_SLIDE = "broadcast";//滑屏广播

    /**
     * Null until set, so calling equals on the constant rather than on this value avoids a
     * NullPointerException when no module arrived.
     */
    private String module;
    /**
     * This slot and the six below it share the UserCall shape and differ only in which event they
     * hold; the same user, content, expire_time and user_logo fields are read for each.
     */
    private UserCall user_call;
    private UserCall user_run_out;//用户余额不足
    private UserCall push_stop;//会话时间到
    private UserCall anchor_refuse;//主播拒绝
    private UserCall anchor_offline;//对方网络连接异常
    private UserCall join_channel;//共享直播有人加入频道
    private UserCall stop_solo;//停止1对1
    private PkStart pk_start;

    /**
     * Cancel and accept both use AnchorAccept, so type, is_followed and solo_id can also be read
     * on a cancel.
     */
    private AnchorAccept anchor_cancel;//主播取消
    private AnchorAccept anchor_accept;//主播接受
    private PrivateLetter pl_message;//私聊
    private OnlinePlayer sys_message;//系统通知
    /**
     * Unlike the other slots, this one is public with no getter or setter, so callers read and
     * write it directly.
     */
    public SlideMessage slide_message;//滑屏广播
    public PkStart getPk_start() {
        return pk_start;
    }

    public void setPk_start(PkStart pk_start) {
        this.pk_start = pk_start;
    }

    public UserCall getStop_solo() {
        return stop_solo;
    }

    public void setStop_solo(UserCall stop_solo) {
        this.stop_solo = stop_solo;
    }

    public UserCall getAnchor_offline() {
        return anchor_offline;
    }

    public void setAnchor_offline(UserCall anchor_offline) {
        this.anchor_offline = anchor_offline;
    }

    public UserCall getJoin_channel() {
        return join_channel;
    }

    public void setJoin_channel(UserCall join_channel) {
        this.join_channel = join_channel;
    }

    public PrivateLetter getPl_message() {
        return pl_message;
    }

    public void setPl_message(PrivateLetter pl_message) {
        this.pl_message = pl_message;
    }

    public UserCall getUser_call() {
        return user_call;
    }

    public void setUser_call(UserCall user_call) {
        this.user_call = user_call;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public AnchorAccept getAnchor_accept() {
        return anchor_accept;
    }

    public UserCall getUser_run_out() {
        return user_run_out;
    }

    public void setUser_run_out(UserCall user_run_out) {
        this.user_run_out = user_run_out;
    }

    public UserCall getPush_stop() {
        return push_stop;
    }

    public void setPush_stop(UserCall push_stop) {
        this.push_stop = push_stop;
    }

    public void setAnchor_accept(AnchorAccept anchor_accept) {
        this.anchor_accept = anchor_accept;
    }

    public UserCall getAnchor_refuse() {
        return anchor_refuse;
    }

    public void setAnchor_refuse(UserCall anchor_refuse) {
        this.anchor_refuse = anchor_refuse;
    }

    public AnchorAccept getAnchor_cancel() {
        return anchor_cancel;
    }

    public void setAnchor_cancel(AnchorAccept anchor_cancel) {
        this.anchor_cancel = anchor_cancel;
    }

    public OnlinePlayer getSys_message() {
        return sys_message;
    }

    public void setSys_message(OnlinePlayer sys_message) {
        this.sys_message = sys_message;
    }

    /**
     * pk开始
     */
    public static class PkStart {
        /**
         * Static nested with public fields, so it can be created and read without an outer
         * IMReceiveEntity; pkId is 0 if not set.
         */
        public int pkId;
        public String fromVid;//来自，主播vid
        public String toVid;//去向，主播vid
        public String fromName;//来自，主播名字
        public String toName;//去向，主播名字
    }

    /**
     * 滑屏广播
     */
    public static class SlideMessage {
        public int type;//滑屏广播枚举々(0,"开始不限","1v1")
        public long messageTime;//创建滑屏广播时间
        /**
         * Uses the same user type as the swipe list, so a slide broadcast carries the same detail
         * shape as a swipe entry.
         */
        public SwipeBean.SwipeItemUser content;//主播详情
    }

    /**
     * 主播等待准许
     */
    public class AnchorAccept {
        /**
         * AnchorAccept is an inner, non-static class, so building one by hand needs an enclosing
         * instance, as in outer.new AnchorAccept().
         */
        private String type;//solo/solo_live,solo为邀请你连麦，solo_live为邀请上直播合影
        private int is_followed;//是否是关注用户，1是关注用户，0不是关注用户
        private String user;//邀请者imuser
        private String content;//邀请者昵称
        private String solo_id;//邀请者聊天id


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getUser() {
            return user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getSolo_id() {
            return solo_id;
        }

        public void setSolo_id(String solo_id) {
            this.solo_id = solo_id;
        }
    }

    /**
     * 私聊socket收到数据
     */
    public class UserCall {

        /**
         * UserCall is also non-static, so standalone construction needs an enclosing
         * IMReceiveEntity instance.
         */
        private String user;
        private String content;
        /**
         * An int that stays 0 when the value is absent; this class fixes no unit for it.
         */
        private int expire_time;
        private String user_logo;

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }
    }

    /**
     * 系统通知socket收到数据
     */
    public static class OnlinePlayer {
        /**
         * Static nested, so it needs no outer instance; unlike PrivateLetter, it keeps the content
         * type as an int and the time as a long.
         */
        private String imUser;//聊天Id
        private int messageContentType;//消息类型
        private String messageContent;//消息内容
        private long messageTime;//消息发送时间

        public String getImUser() {
            return imUser;
        }

        public void setImUser(String imUser) {
            this.imUser = imUser;
        }

        public int getMessageContentType() {
            return messageContentType;
        }

        public void setMessageContentType(int messageContentType) {
            this.messageContentType = messageContentType;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public long getMessageTime() {
            return messageTime;
        }

        public void setMessageTime(long messageTime) {
            this.messageTime = messageTime;
        }
    }


}
