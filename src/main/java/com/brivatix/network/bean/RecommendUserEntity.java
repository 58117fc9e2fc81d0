/*
 * Gson-mapped recommended user with name, nickname, an avatar read from "logoUrl", and a nested
 * RecommendUserLiveEntity.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class RecommendUserEntity implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("logoUrl")
    private String avatar;
    /**
     * This is null when the JSON has no "live" object.
     */
    @SerializedName("live")
    private RecommendUserLiveEntity live;

    public final String getName() {
        return this.name;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final RecommendUserLiveEntity getLive() {
        return this.live;
    }
}
