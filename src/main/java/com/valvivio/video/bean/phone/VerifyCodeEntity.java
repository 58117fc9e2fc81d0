/*
 * Holds two int values, conflicted and registered, on top of BaseEntity and is marked
 * Serializable. Both read 0 until set, and nothing here checks their range.
 */
package com.valvivio.video.bean.phone;

import com.valvivio.video.chat_new.base.BaseEntity;

import java.io.Serializable;

public class VerifyCodeEntity extends BaseEntity implements Serializable {

    private int conflicted;
    private int registered;

    public int getConflicted() {
        return conflicted;
    }

    public void setConflicted(int conflicted) {
        this.conflicted = conflicted;
    }

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }
}
