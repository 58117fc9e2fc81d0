/*
 * Holds a user's profile, account and session data as a Serializable bean built on BaseUserEntity,
 * with plain getters and setters over its own fields. Login bindings are kept in the nested
 * AuthEntity list, whose type strings match the AUTH_TYPE_ constants. Objects are filled either
 * directly through setters or by UserBaseEntity.getUser and its UserFullEntity override, which
 * copy their own fields in. No setter here checks or converts its value, so each field holds
 * exactly what the last caller wrote.
 */
package com.valvivio.video.bean.user;

import com.valvivio.video.bean.GuildUserInfoEntity;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.chat.IMTokenEntity;
import com.valvivio.video.bean.guard.GuardUserInfoEntity;

import java.io.Serializable;
import java.util.List;

public class User extends BaseUserEntity implements Serializable {
    /**
     * Level kind codes 1, 2 and 3; this class defines them but does not read them itself.
     */
    public static final int LEVEL_TYPE_GROW_UP = 1;
    public static final int LEVEL_TYPE_WEALTH = 2;
    public static final int LEVEL_TYPE_LIVE = 3;

    /**
     * Third-party login type strings, the same four values as AuthEntity's TYPE_ constants;
     * nothing here forces authtype or AuthEntity.type to be one of them.
     */
    public static final String AUTH_TYPE_QQ = "qq";
    public static final String AUTH_TYPE_SINA = "sina";
    public static final String AUTH_TYPE_WEIXIN = "weixin";
    public static final String AUTH_TYPE_PHONE = "phone";
    /**
     * Live flag stored as an int; UserFullEntity.getUser writes 1 when its boolean living is true
     * and 0 otherwise.
     */
    private int living;
    private int like;
    private int dislike;
    private String remarks;
    private String sessionid;
    private List<AuthEntity> auth;
    //第三方登陆的类型
    private String authtype;
    /**
     * Separate from the followed value that UserBaseEntity.getUser sets through setFollowed; that
     * call never writes followed_flag.
     */
    private int followed_flag;
    //邀请好友链接
    private String invite_url;
    private String impwd;
    //可用的金币
    private long score;
    //签到多少天
    private int sign_days;
    //0表示没签到，1表示已签到
    private int signed;
    private long sendecoin;
    //个人标签 可能为空
    private List<TagEntity> tags;
    //分享链接
    private String share_url;
    /**
     * Separate from the certification value that UserBaseEntity.getUser writes through
     * setCertification; that call leaves is_cert unchanged.
     */
    private int is_cert;
    private String gname;
    private GuildUserInfoEntity guild_tag;
    /**
     * Filled by UserFullEntity.getUser from its userToken; the base getUser does not touch it.
     */
    private String user_token;
    private boolean live_stealth;
    private List<GuardUserInfoEntity> guarded_peoples;
    /**
     * The setter stores the reference it is given, so after UserFullEntity.getUser this User and
     * that entity share one IMTokenEntity.
     */
    private IMTokenEntity im_token_info;
    private String new_imuser;
    private boolean send_immsg;
    private boolean solo_permission;
    private int solo_status;

    public int getSolo_status() {
        return solo_status;
    }

    public void setSolo_status(int solo_status) {
        this.solo_status = solo_status;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(int is_cert) {
        this.is_cert = is_cert;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public GuildUserInfoEntity getGuild_tag() {
        return guild_tag;
    }

    public void setGuild_tag(GuildUserInfoEntity guild_tag) {
        this.guild_tag = guild_tag;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public boolean isLive_stealth() {
        return live_stealth;
    }

    public void setLive_stealth(boolean live_stealth) {
        this.live_stealth = live_stealth;
    }

    public List<GuardUserInfoEntity> getGuarded_peoples() {
        return guarded_peoples;
    }

    public void setGuarded_peoples(List<GuardUserInfoEntity> guarded_peoples) {
        this.guarded_peoples = guarded_peoples;
    }

    public IMTokenEntity getIm_token_info() {
        return im_token_info;
    }

    public void setIm_token_info(IMTokenEntity im_token_info) {
        this.im_token_info = im_token_info;
    }

    /**
     * Turns a null field into an empty string so callers can compare or concatenate without a null
     * check; the field itself can still be null, for example after UserBaseEntity copies a null IM
     * user.
     */
    public String getNew_imuser() {
        return new_imuser == null ? "" : new_imuser;
    }

    public void setNew_imuser(String new_imuser) {
        this.new_imuser = new_imuser;
    }

    public boolean isSend_immsg() {
        return send_immsg;
    }

    public void setSend_immsg(boolean send_immsg) {
        this.send_immsg = send_immsg;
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

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    /**
     * Stores the given list as is; UserFullEntity.getUser passes a freshly built list on each
     * call, or null when its own auth list is null.
     */
    public void setAuth(List<AuthEntity> auth) {
        this.auth = auth;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }

    public void setFollowed_flag(int followed_flag) {
        this.followed_flag = followed_flag;
    }

    public List<AuthEntity> getAuth() {
        return auth;
    }

    public String getAuthtype() {
        return authtype;
    }

    public int getFollowed_flag() {
        return followed_flag;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getImpwd() {
        return impwd;
    }

    public void setImpwd(String impwd) {
        this.impwd = impwd;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public int getSign_days() {
        return sign_days;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    public int getSigned() {
        return signed;
    }

    /**
     * No range check, so values other than 0 and 1 are stored as given.
     */
    public void setSigned(int signed) {
        this.signed = signed;
    }

    public long getSendecoin() {
        return sendecoin;
    }

    public void setSendecoin(long sendecoin) {
        this.sendecoin = sendecoin;
    }

    /**
     * As with auth, UserFullEntity.getUser replaces this with a new list on each call, or with
     * null when it has no tags.
     */
    public void setTags(List<TagEntity> tags) {
        this.tags = tags;
    }

    public List<TagEntity> getTags() {
        return tags;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public boolean isSolo_permission() {
        return solo_permission;
    }

    public void setSolo_permission(boolean solo_permission) {
        this.solo_permission = solo_permission;
    }

    /**
     * One login binding: account type, id, token, expiry text, a login flag and a userPendant int.
     * It is static and Serializable, so it can be built without a User and serialized along with
     * the auth list.
     */
    public static class AuthEntity implements Serializable {
        public static final String TYPE_QQ = "qq";
        public static final String TYPE_SINA = "sina";
        public static final String TYPE_WEIXIN = "weixin";
        public static final String TYPE_PHONE = "phone";
        /**
         * Values for login. Because 0 is also the int default, a fresh entity reads as not logged
         * in until setLogin(1) is called.
         */
        public static final int LOGIN_IS_NOT_LOGIN = 0;
        public static final int LOGIN_IS_LOGIN = 1;
        private String uid;
        /**
         * Expiry kept as raw text; nothing here parses or compares it.
         */
        private String expire_time;
        private String type;
        private int login;
        private String token;
        private int userPendant;

        public int getUserPendant() {
            return userPendant;
        }

        public void setUserPendant(int userPendant) {
            this.userPendant = userPendant;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLogin(int login) {
            this.login = login;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getType() {
            return type;
        }

        public int getLogin() {
            return login;
        }

        public String getToken() {
            return token;
        }

        /**
         * Prints every field. userPendant is quoted like a string even though it is an int, e.g.
         * userPendant='0'.
         */
        @Override
        public String toString() {
            return "AuthEntity{" +
                    "uid='" + uid + '\'' +
                    ", expire_time='" + expire_time + '\'' +
                    ", type='" + type + '\'' +
                    ", userPendant='" + userPendant + '\'' +
                    ", login=" + login +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
