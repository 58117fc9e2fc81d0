package com.valvivio.video.bean.video;

import java.io.Serializable;

import java.util.ArrayList;

public class LivePrepareConfig implements Serializable {
    private String activityId;
    private String chatImUsername;
    private String noticeId;
    private ArrayList<Integer> permissionList;
    private String topicTitle;
    private String vid;
    private String videoAllowNameList;
    private int videoLimitType;
    private boolean audioOnly;
    private boolean continueRecord;
    private boolean showLocation;
    private boolean useFrontCamera;
    private String bestIP;
    private int chatType;
    private String chatUserId;
    private String customThumbPath;
    private boolean isAudioOnly;
    private boolean isContinueRecord;
    private boolean isShowLocation;
    private boolean isUseBestIP;
    private boolean isUseFrontCamera;
    private String liveShareUrl;
    private String liveTitle;
    private String liveUrl;
    private String payMoney;
    private boolean sendMessage;
    private int shareType;
    private long topicId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getChatImUsername() {
        return chatImUsername;
    }

    public void setChatImUsername(String chatImUsername) {
        this.chatImUsername = chatImUsername;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public ArrayList<Integer> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(ArrayList<Integer> permissionList) {
        this.permissionList = permissionList;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideoAllowNameList() {
        return videoAllowNameList;
    }

    public void setVideoAllowNameList(String videoAllowNameList) {
        this.videoAllowNameList = videoAllowNameList;
    }

    public int getVideoLimitType() {
        return videoLimitType;
    }

    public void setVideoLimitType(int videoLimitType) {
        this.videoLimitType = videoLimitType;
    }

    public boolean isAudioOnly() {
        return audioOnly;
    }

    public boolean isContinueRecord() {
        return continueRecord;
    }

    public boolean isShowLocation() {
        return showLocation;
    }

    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }

    public void setBestIP(String bestIP) {
        this.bestIP = bestIP;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setCustomThumbPath(String customThumbPath) {
        this.customThumbPath = customThumbPath;
    }

    public void setIsAudioOnly(boolean isAudioOnly) {
        this.isAudioOnly = isAudioOnly;
    }

    public void setIsContinueRecord(boolean isContinueRecord) {
        this.isContinueRecord = isContinueRecord;
    }

    public void setIsShowLocation(boolean isShowLocation) {
        this.isShowLocation = isShowLocation;
    }

    public void setIsUseBestIP(boolean isUseBestIP) {
        this.isUseBestIP = isUseBestIP;
    }

    public void setIsUseFrontCamera(boolean isUseFrontCamera) {
        this.isUseFrontCamera = isUseFrontCamera;
    }

    public void setLiveShareUrl(String liveShareUrl) {
        this.liveShareUrl = liveShareUrl;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setSendMessage(boolean sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }
}
