/*
 * Gson-mapped user shown in a ranking row: name, nickname, avatar, gender, four level strings,
 * cert, a stealth flag and a nested LiveEntity.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class RankListItemUserEntity implements Serializable {
    @SerializedName("name")
    private String name;
    /**
     * The JSON key is "logoUrl", while the field and its getter use the name avatar.
     */
    @SerializedName("logoUrl")
    private String avatar;
    @SerializedName("gender")
    private String gender;
    @SerializedName("nickname")
    private String nickname;
    /**
     * level, vipLevel, anchorLevel and nobleLevel arrive as strings and are returned unparsed. Any
     * comparison needs the caller to convert them and handle null.
     */
    @SerializedName("level")
    private String level;
    @SerializedName("vipLevel")
    private String vipLevel;
    @SerializedName("anchorLevel")
    private String anchorLevel;
    @SerializedName("nobleLevel")
    private String nobleLevel;
    @SerializedName("cert")
    private String cert;
    /**
     * If "stealth" is missing, it stays false.
     */
    @SerializedName("stealth")
    private boolean stealth;
    /**
     * This is null when the JSON has no "live" object, so getLive callers must allow null.
     */
    @SerializedName("live")
    private LiveEntity live;

    public final String getName() {
        return this.name;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getLevel() {
        return this.level;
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

    public final String getCert() {
        return this.cert;
    }

    public final boolean getStealth() {
        return this.stealth;
    }

    public final LiveEntity getLive() {
        return this.live;
    }

}
