/*
 * Gson-mapped page with videos and users. videos holds VideoEntity items from the yzb package,
 * users holds HotUser items, and count, start and next are strings.
 */
package com.brivatix.network.bean;

import com.brivatix.network.bean.yzb.HotUser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class VideoListInfo implements Serializable {
    @SerializedName("count")
    private String count;
    @SerializedName("next")
    private String next;
    @SerializedName("start")
    private String start;
    /**
     * The fully qualified name selects VideoEntity from the yzb package. The imports bring in
     * HotUser from there but not VideoEntity.
     */
    @SerializedName("videos")
    private ArrayList<com.brivatix.network.bean.yzb.VideoEntity> videos;
    /**
     * Either list is null when its key is missing from the JSON.
     */
    @SerializedName("users")
    private ArrayList<HotUser> users;

    public final String getStart() {
        return this.start;
    }

    public final String getCount() {
        return this.count;
    }

    public final String getNext() {
        return this.next;
    }

    public final ArrayList<com.brivatix.network.bean.yzb.VideoEntity> getVideos() {
        return this.videos;
    }

    public final ArrayList<HotUser> getUsers() {
        return this.users;
    }
}
