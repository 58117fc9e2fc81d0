/*
 * Gson-mapped reply whose boolean "data" key is exposed as isFollowed.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class FollowResponseEntity implements Serializable {

    /**
     * The JSON key is "data", not the field name, so the annotation must stay if the field is
     * renamed.
     */
    @SerializedName("data")
    private boolean isFollowed;

    public final boolean isFollowed() {
        return this.isFollowed;
    }
}
