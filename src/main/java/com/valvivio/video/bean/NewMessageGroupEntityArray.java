package com.valvivio.video.bean;

import java.util.List;

public class NewMessageGroupEntityArray {
    private List<NewMessageGroupEntityArray.MessageEntity> list;

    public List<NewMessageGroupEntityArray.MessageEntity> getList() {
        return list;
    }

    public static class MessageEntity {
        private String icon;
        private long id;
        private LatestContentEntity latestContent;
        private String title;
        private int type;
        private int unread;
        private long updateTime;

        public String getIcon() {
            return icon;
        }

        public long getId() {
            return id;
        }

        public LatestContentEntity getLatestContent() {
            return latestContent;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public static class LatestContentEntity {
            private MessageFollowUser data;

            public MessageFollowUser getData() {
                return data;
            }
        }
    }
}
