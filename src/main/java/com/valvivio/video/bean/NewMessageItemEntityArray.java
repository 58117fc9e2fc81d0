package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseArrayEntity;
import java.util.List;

public class NewMessageItemEntityArray extends BaseArrayEntity {
    private List<NewMessageItemEntityArray.ItemsEntity> items;

    public List<NewMessageItemEntityArray.ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        private ContentEntity content;
        private int isfollow;
        private long time;

        public ContentEntity getContent() {
            return content;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public long getTime() {
            return time;
        }

        public static class ContentEntity {
            private NewMessageItemEntityArray.ItemsEntity.ContentEntity.DataEntity data;
            private int type;

            public NewMessageItemEntityArray.ItemsEntity.ContentEntity.DataEntity getData() {
                return data;
            }

            public int getType() {
                return type;
            }

            public static class DataEntity {
                private String gender;
                private String logourl;
                private String name;
                private String nickname;
                private String signature;
                private String text;
                private int vip;
                private boolean selected;

                public String getGender() {
                    return gender;
                }

                public String getLogourl() {
                    return logourl;
                }

                public String getName() {
                    return name;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getSignature() {
                    return signature;
                }

                public String getText() {
                    return text;
                }

                public int getVip() {
                    return vip;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
