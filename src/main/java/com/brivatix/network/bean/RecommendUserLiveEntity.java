/*
 * Gson-mapped live details for a recommended user: vid, perm and watchingCount, all kept as
 * strings.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class RecommendUserLiveEntity implements Serializable {
    @SerializedName("vid")
    private String vid;
    @SerializedName("perm")
    private String perm;
    @SerializedName("watchingCount")
    private String watchingCount;

    public final String getVid() {
        return this.vid;
    }

    public final String getPerm() {
        return this.perm;
    }

    public final String getWatchingCount() {
        return this.watchingCount;
    }


    @Override
    public String toString() {
        return "RecommendUserLiveEntity(vid=" + this.vid + ", perm=" + this.perm + ", watchingCount=" + this.watchingCount + ")";
    }


}
