package com.valvivio.video.bean;

import java.io.Serializable;

public class ReplyEntity implements Serializable {
    private int cid;
    private String content;
    private long publishTime;
    private String replyTo;
    private ReplyEntity.UserInfoBean userInfo;
    private boolean author;

    public int getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public ReplyEntity.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public boolean isAuthor() {
        return author;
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
