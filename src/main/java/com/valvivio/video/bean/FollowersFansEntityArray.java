/*
 * Extends BaseEntityArray with one list of NewUserEntity items, read and replaced whole through
 * getList and setList.
 */
package com.valvivio.video.bean;

import java.util.List;

public class FollowersFansEntityArray extends BaseEntityArray {

    private List<NewUserEntity> list;

    public List<NewUserEntity> getList() {
        return list;
    }

    public void setList(List<NewUserEntity> list) {
        this.list = list;
    }

}
