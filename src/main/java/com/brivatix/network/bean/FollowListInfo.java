/*
 * Gson-mapped page of FollowUserEntity items. The count, start and next values arrive as strings
 * and are returned without parsing.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class FollowListInfo implements Serializable {
    @SerializedName("count")
    private String count;
    /**
     * This is null, not an empty list, when the "list" key is missing from the JSON.
     */
    @SerializedName("list")
    private ArrayList<FollowUserEntity> list;
    @SerializedName("next")
    private String next;
    @SerializedName("start")
    private String start;

    public final String getStart() {
        return this.start;
    }

    public final String getCount() {
        return this.count;
    }

    public final String getNext() {
        return this.next;
    }

    public final ArrayList<FollowUserEntity> getList() {
        return this.list;
    }
}
