/*
 * Extends BaseEntityArray with two separately kept lists of LiveNoticeEntity, so callers can
 * handle regular platform messages and system messages apart.
 */
package com.valvivio.video.bean.video;

import com.valvivio.video.bean.BaseEntityArray;
import com.valvivio.video.bean.LiveNoticeEntity;

import java.util.List;

/**
 * 获取直播间新消息
 */
public class LiveInfoEntityArray extends BaseEntityArray {

    private List<LiveNoticeEntity> list;//正常平台消息
    private List<LiveNoticeEntity> notices;//平台升级，功能下线等系统消息

    /**
     * Both getters return the stored list itself; each is null until set or filled from data.
     */
    public List<LiveNoticeEntity> getList() {
        return list;
    }

    public void setList(List<LiveNoticeEntity> list) {
        this.list = list;
    }

    public List<LiveNoticeEntity> getNotices() {
        return notices;
    }

    public void setNotices(List<LiveNoticeEntity> notices) {
        this.notices = notices;
    }
}
