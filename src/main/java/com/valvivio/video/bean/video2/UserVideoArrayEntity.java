/*
 * Extends BaseArrayEntity with a typed list of UserVideoEntity items, stored and returned as
 * given, possibly null.
 */
package com.valvivio.video.bean.video2;

import com.valvivio.video.chat_new.base.BaseArrayEntity;

import java.util.List;

public class UserVideoArrayEntity extends BaseArrayEntity {

    private List<UserVideoEntity> list;

    public List<UserVideoEntity> getList() {
        return list;
    }

    public void setList(List<UserVideoEntity> list) {
        this.list = list;
    }
}
