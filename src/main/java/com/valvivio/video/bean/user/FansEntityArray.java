/*
 * Extends BaseArrayEntity with a list of NewUserEntity items that stays null until set.
 */
package com.valvivio.video.bean.user;

import com.valvivio.video.bean.NewUserEntity;
import com.valvivio.video.chat_new.base.BaseArrayEntity;

import java.io.Serializable;
import java.util.List;

public class FansEntityArray extends BaseArrayEntity implements Serializable {

    /**
     * This field is package-private, so classes in this package can read or replace it without the
     * accessors.
     */
    List<NewUserEntity> list;

    public List<NewUserEntity> getList() {
        return list;
    }

    public void setList(List<NewUserEntity> list) {
        this.list = list;
    }
}
