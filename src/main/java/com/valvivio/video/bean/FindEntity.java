package com.valvivio.video.bean;

import java.io.Serializable;

import java.util.List;

public class FindEntity implements Serializable {
    private String content;
    private int cursor;
    private int devlopStatus;
    private List<String> images;
    private int likes;
    private String publishTime;
    private int replies;
    private String shareUrl;
    private int tid;
    private UserInfoBean userInfo;
    private String video;
    private String videoThumbnailPath;
    private boolean isVerify;
    private boolean liked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCursor() {
        return cursor;
    }

    public int getDevlopStatus() {
        return devlopStatus;
    }

    public void setDevlopStatus(int devlopStatus) {
        this.devlopStatus = devlopStatus;
    }

    public List<String> getImages() {
        return images;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getReplies() {
        return replies;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }

    public boolean isIsVerify() {
        return isVerify;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public static class UserInfoBean implements Serializable {
        private String birthday;
        private String gender;
        private String logoUrl;
        private String name;
        private String nickname;
        private boolean followed;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }
    }
}
