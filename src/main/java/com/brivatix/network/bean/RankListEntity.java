/*
 * Gson-mapped ranking page holding a list of RankListItemEntity rows plus count, start and next as
 * strings. RankListInfo holds two of these.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Metadata;

@Metadata
public final class RankListEntity implements Serializable {
    @SerializedName("count")
    private String count;
    /**
     * This is null rather than empty when the "list" key is missing.
     */
    @SerializedName("list")
    private ArrayList<RankListItemEntity> list;
    @SerializedName("next")
    private String next;
    @SerializedName("start")
    private String start;

    public final ArrayList<RankListItemEntity> getList() {
        return this.list;
    }

    public final String getStart() {
        return this.start;
    }

    public final String getCount() {
        return this.count;
    }

    public final String getNext() {
        return this.next;
    }
}
