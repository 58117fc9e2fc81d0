/*
 * Gson-mapped banner record holding type, title, thumbnail, web address and a share flag.
 * Deserialization fills the fields and callers read them through getters.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class BannerEntity implements Serializable {
    @SerializedName("icon")
    private String icon;
    /**
     * If the JSON has no "isShare" key, this stays false.
     */
    @SerializedName("isShare")
    private boolean isShare;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("webUrl")
    private String webUrl;

    public final String getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getWebUrl() {
        return this.webUrl;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final boolean isShare() {
        return this.isShare;
    }
}
