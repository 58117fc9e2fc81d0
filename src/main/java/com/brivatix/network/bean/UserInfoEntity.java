/*
 * Gson-mapped user profile as the server sends it. It covers identity and avatar, level strings,
 * gender, birthday and locations, title, relationship and stealth flags, live state, counters,
 * share and invite links, fans group details, and nested IM token, auth list and guild tag. Every
 * field is read only through a getter, and counters and levels stay strings that this class never
 * parses. userBadge is the only field without a SerializedName annotation, so its JSON key comes
 * from the Gson naming policy rather than an explicit name.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class UserInfoEntity implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    /**
     * The avatar is read from the "logoUrl" key, the same mapping used in RankListItemUserEntity
     * and RecommendUserEntity.
     */
    @SerializedName("logoUrl")
    private String avatar;
    @SerializedName("level")
    private String userLevel;           // 用户等级
    @SerializedName("vipLevel")
    private String vipLevel;
    @SerializedName("anchorLevel")
    private String anchorLevel;
    @SerializedName("nobleLevel")
    private String nobleLevel;
    /**
     * The field named sex holds the JSON "gender" value and is read through getSex.
     */
    @SerializedName("gender")
    private String sex;
    @SerializedName("birthday")
    private String birthday;
    /**
     * acLocation and location come from separate keys and are both stored as received.
     */
    @SerializedName("acLocation")
    private String acLocation;
    @SerializedName("location")
    private String location;
    @SerializedName("titleName")
    private String titleName;           // 头衔名称
    @SerializedName("titleColor")
    private String titleColor;          // 头衔颜色
    /**
     * imUser is a plain string, separate from the imTokenInfo object further down.
     */
    @SerializedName("imUser")
    private String imUser;
    /**
     * All boolean flags in this class read as false when their key is missing, so an absent
     * "followed" or "blocked" looks the same as an explicit false.
     */
    @SerializedName("followed")
    private boolean followed;           // 我是否关注Ta
    @SerializedName("blocked")
    private boolean blocked;            // 我是否拉黑Ta
    @SerializedName("liveStealth")
    private boolean liveStealth;        // 开播隐身
    @SerializedName("listStealth")
    private boolean listStealth;        // 列表隐身
    /**
     * The counters are strings, so code that parses them must handle null and non-numeric text.
     */
    @SerializedName("livingCount")
    private String livingCount;
    @SerializedName("imagesCount")
    private String imagesCount;
    @SerializedName("followCount")
    private String followCount;
    @SerializedName("fansCount")
    private String fansCount;
    @SerializedName("living")
    private boolean living;             // 是否正在直播 (true:正在直播)
    /**
     * The key and field use the spelling "nicknameCreting". The annotation has to match the server
     * key exactly or the value is never read.
     */
    @SerializedName("nicknameCreting")
    private boolean nicknameCreting;
    @SerializedName("avatarCerting")
    private boolean avatarCerting;
    /**
     * The elements are typed Object, so Gson fills them with generic values such as strings,
     * numbers or maps rather than a specific class.
     */
    @SerializedName("tag")
    private ArrayList<Object> tags;     // 标签列表
    @SerializedName("shareUrl")
    private String shareUrl;            // 分享链接
    @SerializedName("inviteUrl")
    private String inviteUrl;           // 邀请链接
    @SerializedName("trendsCount")
    private String trendsCount;
    @SerializedName("certification")
    private String certification;
    /**
     * userToken is separate from the token inside imTokenInfo.
     */
    @SerializedName("userToken")
    private String userToken;
    @SerializedName("fansGroupName")
    private String fansGroupName;         //粉丝团名称
    @SerializedName("fansGroupLevel")
    private String fansGroupLevel;         //粉丝团等级
    @SerializedName("fansGroupType")
    private String fansGroupType;         //粉丝团类型
    /**
     * The nested imTokenInfo, auth and guildTag are null when their keys are absent.
     */
    @SerializedName("imTokenInfo")
    private ImTokenInfoEntity imTokenInfo;
    @SerializedName("auth")
    private ArrayList<UserAuthEntity> auth;
    @SerializedName("guildTag")
    private UserGuildTagEntity guildTag;

    /**
     * Holds 0 when no value is deserialized into it.
     */
    private int userBadge;  // 用户标识

    public final String getName() {
        return this.name;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getUserLevel() {
        return this.userLevel;
    }

    public final String getVipLevel() {
        return this.vipLevel;
    }

    public final String getAnchorLevel() {
        return this.anchorLevel;
    }

    public final String getNobleLevel() {
        return this.nobleLevel;
    }

    public final String getSex() {
        return this.sex;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final String getAcLocation() {
        return this.acLocation;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getTitleName() {
        return this.titleName;
    }

    public final String getTitleColor() {
        return this.titleColor;
    }

    public final String getImUser() {
        return this.imUser;
    }

    public final String getFollowCount() {
        return this.followCount;
    }

    public final String getFansCount() {
        return this.fansCount;
    }

    public final boolean getFollowed() {
        return this.followed;
    }

    public final boolean getBlocked() {
        return this.blocked;
    }

    public final boolean getLiveStealth() {
        return this.liveStealth;
    }

    public final boolean getListStealth() {
        return this.listStealth;
    }

    public final String getLivingCount() {
        return this.livingCount;
    }

    public final String getImagesCount() {
        return this.imagesCount;
    }

    public final boolean getLiving() {
        return this.living;
    }

    public final boolean getNicknameCreting() {
        return this.nicknameCreting;
    }

    public final boolean getAvatarCerting() {
        return this.avatarCerting;
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller show up in this object.
     */
    public final ArrayList<Object> getTags() {
        return this.tags;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final String getInviteUrl() {
        return this.inviteUrl;
    }

    public final String getTrendsCount() {
        return trendsCount;
    }

    public final String getCertification() {
        return certification;
    }

    public final String getUserToken() {
        return this.userToken;
    }

    public final String getFansGroupName() {
        return this.fansGroupName;
    }

    public final String getFansGroupLevel() {
        return this.fansGroupLevel;
    }

    public final String getFansGroupType() {
        return this.fansGroupType;
    }

    public final ImTokenInfoEntity getImTokenInfo() {
        return this.imTokenInfo;
    }

    public final ArrayList<UserAuthEntity> getAuth() {
        return this.auth;
    }

    public final UserGuildTagEntity getGuildTag() {
        return this.guildTag;
    }

    public final int getUserBadge() {
        return this.userBadge;
    }

}
