/*
 * Adds a list of GuessHisEntity items to BaseArrayEntity, exposed only through a plain getter and
 * setter.
 */
package com.valvivio.video.bean.guess;

import com.valvivio.video.chat_new.base.BaseArrayEntity;

import java.util.List;

public class GuessHisArrayEntity extends BaseArrayEntity {

    private List<GuessHisEntity> list;


    public List<GuessHisEntity> getList() {
        return list;
    }

    public void setList(List<GuessHisEntity> list) {
        this.list = list;
    }


}
