/*
 * Extends BaseEntityArray with a list of NotificationInfoEntity that is stored in the field items
 * but exposed through getList and setList.
 */
package com.valvivio.video.bean.network;

import com.valvivio.video.bean.BaseEntityArray;
import com.valvivio.video.bean.NotificationInfoEntity;

import java.util.List;

public class NotificationInfoEntityArray extends BaseEntityArray {

    private List<NotificationInfoEntity> items;

    public List<NotificationInfoEntity> getList() {
        return items;
    }

    public void setList(List<NotificationInfoEntity> items) {
        this.items = items;
    }

}
