/*
 * Holds one video search result: identity and display strings, the living and soloWaiting flags,
 * and three int values. Each member has only a plain getter and setter, with no validation.
 * Strings start null, booleans false and ints 0 until set.
 */
package com.valvivio.video.bean.user;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the JVM derives one from the class structure. Adding,
 * removing or changing members therefore makes earlier serialized instances fail to load.
 */
public class SearchVideo implements Serializable {

        private String nickname;
        private String vid;//视频id
        private String thumb;//视频图片地址
        private String title;//视频标题
        private String topicTitle;//视频话题
        private boolean soloWaiting;
        private boolean living;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isLiving() {
            return living;
        }

        public void setLiving(boolean living) {
            this.living = living;
        }

        public boolean isSoloWaiting() {
            return soloWaiting;
        }

        public void setSoloWaiting(boolean soloWaiting) {
            this.soloWaiting = soloWaiting;
        }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    /**
     * certification, permission and watchCount are declared after their accessors, but field order
     * does not affect access in Java, so they behave like the fields above.
     */
    private int certification;

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    private int permission;

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    private int watchCount;

    }
