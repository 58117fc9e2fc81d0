/*
 * Holds a list of PkVideoEntity items alongside whatever BaseEntityArray supplies, through a plain
 * getter and setter.
 */
package com.valvivio.video.bean.pk.easylive;

import com.valvivio.video.bean.BaseEntityArray;

import java.util.List;

public class PkEntityArray extends BaseEntityArray {


    private List<PkVideoEntity> list;

    public List<PkVideoEntity> getList() {
        return list;
    }

    public void setList(List<PkVideoEntity> list) {
        this.list = list;
    }
}
