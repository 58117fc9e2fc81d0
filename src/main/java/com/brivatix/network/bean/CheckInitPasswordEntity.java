/*
 * Gson-mapped reply with a single flag from the JSON key "init", read through getInit.
 */
package com.brivatix.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.Metadata;

@Metadata
public final class CheckInitPasswordEntity implements Serializable {
    /**
     * If the key is absent, the flag stays false.
     */
    @SerializedName("init")
    private boolean init;

    public final boolean getInit() {
        return this.init;
    }

}
