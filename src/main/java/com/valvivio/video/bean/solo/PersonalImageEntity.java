/*
 * Serializable bean for one image item whose showType marks it as real data or as an add-button,
 * add-button layout or empty placeholder. It also carries ownership, audit, playback and count
 * fields, exposed through snake_case accessors.
 */
package com.valvivio.video.bean.solo;

import java.io.Serializable;

/**
 * function: 个人空间图片实体类
 *
 */


public class PersonalImageEntity implements Serializable {
    //正常数据
    public static final int TYPE_NORMAL = 0;
    // 添加按钮
    public static final int TYPE_ADD = 1;
    // 添加按钮布局
    public static final int TYPE_ADD_EMPTY = 2;
    // 空布局
    public static final int TYPE_EMPTY = 3;

    /**
     * Starts as TYPE_NORMAL, so the no-arg constructor yields a data item.
     */
    private int showType = TYPE_NORMAL;

    private boolean isMine;//是否是个人的图片

    private int imageId;
    private int auditStatus;  //审核状态
    private String playUrl;
    private int watchCount;
    private String coverThumb;
    private int type;

    /**
     * Public flag with no accessors, false by default.
     */
    public boolean show;

    public PersonalImageEntity() {

    }
    /**
     * Builds a row of the given showType, e.g. new PersonalImageEntity(TYPE_ADD) for an add
     * button, leaving every other field at 0, false or null.
     */
    public PersonalImageEntity(int showType) {
        super();
        this.showType = showType;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * Accessor names differ from field names: getImage_id reads imageId, and the accessors below
     * map the same way.
     */
    public int getImage_id() {
        return imageId;
    }

    public void setImage_id(int image_id) {
        this.imageId = image_id;
    }

    public int getAudit_status() {
        return auditStatus;
    }

    public void setAudit_status(int audit_status) {
        this.auditStatus = audit_status;
    }

    public String getPlay_url() {
        return playUrl;
    }

    public void setPlay_url(String play_url) {
        this.playUrl = play_url;
    }

    public int getWatch_count() {
        return watchCount;
    }

    public void setWatch_count(int watch_count) {
        this.watchCount = watch_count;
    }

    public String getCover_thumb() {
        return coverThumb;
    }

    public void setCover_thumb(String cover_thumb) {
        this.coverThumb = cover_thumb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
