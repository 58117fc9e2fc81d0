package com.valvivio.video.bean.video;

import java.io.Serializable;

import java.util.ArrayList;

public class LivePrepareConfig implements Serializable {
    private String activityId;
    private String bestIP;
    private String chatImUsername;
    private String customThumbPath;
    private String extra;
    private String liveShareUrl;
    private String liveTitle;
    private String liveUrl;
    private String noticeId;
    private String payMoney;
    private ArrayList<Integer> permissionList;
    private int shareType;
    private long topicId;
    private String topicTitle;
    private String vid;
    private String videoAllowNameList;
    private int videoLimitType;
    private boolean audioOnly;
    private boolean continueRecord;
    private boolean liveMirror;
    private boolean sendMessage;
    private boolean showLocation;
    private boolean useBestIP;
    private boolean useFrontCamera;
    private int chatType;
    private String chatUserId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getBestIP() {
        return bestIP;
    }

    public void setBestIP(String bestIP) {
        this.bestIP = bestIP;
    }

    public String getChatImUsername() {
        return chatImUsername;
    }

    public void setChatImUsername(String chatImUsername) {
        this.chatImUsername = chatImUsername;
    }

    public String getCustomThumbPath() {
        return customThumbPath;
    }

    public void setCustomThumbPath(String customThumbPath) {
        this.customThumbPath = customThumbPath;
    }

    public String getExtra() {
        return extra;
    }

    public String getLiveShareUrl() {
        return liveShareUrl;
    }

    public void setLiveShareUrl(String liveShareUrl) {
        this.liveShareUrl = liveShareUrl;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public ArrayList<Integer> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(ArrayList<Integer> permissionList) {
        this.permissionList = permissionList;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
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

    public boolean isLiveMirror() {
        return liveMirror;
    }

    public boolean isSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(boolean sendMessage) {
        this.sendMessage = sendMessage;
    }

    public boolean isShowLocation() {
        return showLocation;
    }

    public boolean isUseBestIP() {
        return useBestIP;
    }

    public boolean isUseFrontCamera() {
        return useFrontCamera;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setIsAudioOnly(boolean isAudioOnly) {
        this.audioOnly = isAudioOnly;
    }

    public void setIsContinueRecord(boolean isContinueRecord) {
        this.continueRecord = isContinueRecord;
    }

    public void setIsShowLocation(boolean isShowLocation) {
        this.showLocation = isShowLocation;
    }

    public void setIsUseBestIP(boolean isUseBestIP) {
        this.useBestIP = isUseBestIP;
    }

    public void setIsUseFrontCamera(boolean isUseFrontCamera) {
        this.useFrontCamera = isUseFrontCamera;
    }
}
