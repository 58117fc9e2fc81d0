/*
 * Holds an sms_id and a registered value on top of BaseEntity and is marked Serializable. Both are
 * ints that read 0 until set, and nothing here checks their range.
 */
package com.valvivio.video.bean.phone;

import com.valvivio.video.chat_new.base.BaseEntity;

import java.io.Serializable;

public class SendCodeEntity extends BaseEntity implements Serializable {

    private int sms_id;
    private int registered;

    public int getSms_id() {
        return sms_id;
    }

    public void setSms_id(int sms_id) {
        this.sms_id = sms_id;
    }

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }
}
