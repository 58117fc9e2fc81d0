/*
 * Gson-mapped login reply with the account name and a session id. Both are exposed only through
 * getters.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class LoginEntity implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("sessionId")
    private String sessionId;

    public final String getName() {
        return this.name;
    }

    public final String getSessionId() {
        return this.sessionId;
    }
}
