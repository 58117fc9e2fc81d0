/*
 * Gson-mapped bundle of token, channel and path strings. UserInfoEntity embeds it under the
 * "imTokenInfo" key.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class ImTokenInfoEntity implements Serializable {
    /**
     * Any of the three stays null if its key is missing from the object.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("channel")
    private String channel;
    @SerializedName("path")
    private String path;

    public final String getToken() {
        return this.token;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getPath() {
        return this.path;
    }
}
