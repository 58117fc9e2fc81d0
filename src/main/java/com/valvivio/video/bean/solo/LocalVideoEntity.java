/*
 * Serializable holder for a local video's id, duration, display name, file path and logo, with
 * plain accessors and a one-line text form.
 */
package com.valvivio.video.bean.solo;

import java.io.Serializable;

/**
 * func: 本地视频实体类
 */
public class LocalVideoEntity implements Serializable {
    private int _id;
    private int duration;
    private String mDisplayName;
    private String mFilePath;
    private String mLogo;

    //封装视频名字的get set方法
    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    //封装视频时长 get 和 set 方法
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    //封装路径
    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    //封装logo
    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

    @Override
    public String toString() {
        // Joins duration, name, path and logo with " , " and leaves out _id; null strings print as
        // null, e.g. duration 12, name a, path /p and no logo give 12 , a , /p , null.
        return duration + " , " + mDisplayName + " , " + mFilePath + " , " + mLogo;
    }
}
