/*
 * Gson-mapped award entry with desc, icon and number read from the JSON keys of the same names. It
 * is read only through its getters.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class AwardListEntity implements Serializable {

    @SerializedName("desc")
    private String desc;
    @SerializedName("icon")
    private String icon;
    /**
     * The number arrives as a String, so callers must parse it themselves.
     */
    @SerializedName("number")
    private String number;

    public final String getDesc() {
        return this.desc;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getNumber() {
        return this.number;
    }
}
