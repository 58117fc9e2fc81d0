package com.valvivio.video.bean;

import java.io.Serializable;

import java.util.List;

public class TrendsInfoEntity {
    private String content;
    private int devlopStatus;
    private List<String> images;
    private int likes;
    private long publishTime;
    private int replies;
    private String shareUrl;
    private int tid;
    private TrendsInfoEntity.UserInfoBean userInfo;
    private String video;
    private String videoThumbnailPath;
    private boolean liked;

    public String getContent() {
        return content;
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

    public long getPublishTime() {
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

    public int getTid() {
        return tid;
    }

    public TrendsInfoEntity.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public boolean isLiked() {
        return liked;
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
