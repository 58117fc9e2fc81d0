/*
 * Extends BaseEntity with a retinfo list of TaskEtity items. The list is null until set, and the
 * getter returns the stored list itself rather than a copy.
 */
package com.valvivio.video.bean.task;

import com.valvivio.video.chat_new.base.BaseEntity;

import java.util.List;

public class TaskInfoEntity extends BaseEntity {

    private List<TaskEtity> retinfo;

    public List<TaskEtity> getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(List<TaskEtity> retinfo) {
        this.retinfo = retinfo;
    }

}
