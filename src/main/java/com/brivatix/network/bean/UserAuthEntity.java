/*
 * Gson-mapped authorization entry holding an authType and a token. UserInfoEntity keeps a list of
 * these under "auth".
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class UserAuthEntity implements Serializable {
    @SerializedName("authType")
    private String authType;
    @SerializedName("token")
    private String token;

    public final String getAuthType() {
        return this.authType;
    }

    public final String getToken() {
        return this.token;
    }


}
