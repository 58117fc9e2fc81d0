/*
 * Gson-mapped ranking row that links a RankListItemUserEntity to its index and value strings and a
 * followed flag.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class RankListItemEntity implements Serializable {
    @SerializedName("user")
    private RankListItemUserEntity user;
    /**
     * index and value stay as strings and are not parsed to numbers here. If "followed" is
     * missing, it reads as false.
     */
    @SerializedName("index")
    private String index;
    @SerializedName("value")
    private String value;
    @SerializedName("followed")
    private boolean followed;

    public final RankListItemUserEntity getUser() {
        return this.user;
    }

    public final String getIndex() {
        return this.index;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean getFollowed() {
        return this.followed;
    }
}
