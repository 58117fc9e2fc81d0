/*
 * Extends BaseEntityArray with a list of ReportInfoEntity items that stays null until set and is
 * returned without copying.
 */
package com.valvivio.video.bean.user;

import com.valvivio.video.bean.BaseEntityArray;

import java.util.List;

public class ReportInfoArray extends BaseEntityArray {

    private List<ReportInfoEntity> list;

    public List<ReportInfoEntity> getList() {
        return list;
    }

    public void setList(List<ReportInfoEntity> list) {
        this.list = list;
    }
}
