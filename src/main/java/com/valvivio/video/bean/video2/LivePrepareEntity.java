/*
 * Serializable holder of an id, three URL strings, a public flag and two string lists, each with
 * plain accessors. getPermissionList is the one computed view: it turns the string list into
 * integers.
 */
package com.valvivio.video.bean.video2;

import com.valvivio.video.utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivePrepareEntity implements Serializable {

    private String vid;
    private String pushUrl;
    private String getLiveUrl;
    private String shareUrl;
    /**
     * Public and read directly, unlike the other fields, which go through accessors; it is false
     * until set.
     */
    public boolean beautySettingExist;
    private List<String> showPermissions;
    private List<String> titles;

    /**
     * Builds a fresh list on each call, so changing the result never touches showPermissions. A
     * null or empty showPermissions gives an empty list. Order and duplicates are kept: with toInt
     * reading "2" as 2, ["2","0","2"] becomes [2, 0, 2].
     */
    public ArrayList<Integer> getPermissionList() {
        ArrayList<Integer> permissions = new ArrayList<>();
        if (showPermissions != null && !showPermissions.isEmpty()) {
            for (String permission : showPermissions) {
                permissions.add(Integer.valueOf(NumberUtils.toInt(permission)));
            }
        }
        return permissions;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getGetLiveUrl() {
        return getLiveUrl;
    }

    public void setGetLiveUrl(String getLiveUrl) {
        this.getLiveUrl = getLiveUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public List<String> getShowPermissions() {
        return showPermissions;
    }

    public void setShowPermissions(List<String> showPermissions) {
        this.showPermissions = showPermissions;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

}
