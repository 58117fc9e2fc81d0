package com.valvivio.video.bean;

public class NotificationInfoEntity {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private DataInfoEntity data;

        public DataInfoEntity getData() {
            return data;
        }

        public static class DataInfoEntity {
            private String graphic;
            private String logo;
            private int msg_id;
            private String name;
            private String nickname;
            private ReplyEntity notificationText;
            private int target_id;
            private long time;
            private int type;

            public String getGraphic() {
                return graphic;
            }

            public String getLogo() {
                return logo;
            }

            public int getMsg_id() {
                return msg_id;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }

            public ReplyEntity getNotificationText() {
                return notificationText;
            }

            public int getTarget_id() {
                return target_id;
            }

            public long getTime() {
                return time;
            }

            public int getType() {
                return type;
            }
        }
    }
}
