package com.valvivio.video.bean;

import com.valvivio.video.chat_new.base.BaseEntity;

import java.io.Serializable;

/**
 * 开通 贵族
 */
public class OpenVipEntity extends BaseEntity implements Serializable {

    /**
     * retinfo is null until set, so callers get null rather than an empty VipBean.
     */
    private VipBean retinfo;

    public VipBean getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(VipBean retinfo) {
        this.retinfo = retinfo;
    }

    /**
     * VipBean is an inner class, not a static one, so each instance holds a reference to its
     * OpenVipEntity. Serializing a VipBean therefore writes the outer object too.
     */
    public class VipBean implements Serializable{
        private String name;
        private String nickname;
        private int noble_level;
        private String noble_name;
        private boolean status;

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

        public int getNoble_level() {
            return noble_level;
        }

        public void setNoble_level(int noble_level) {
            this.noble_level = noble_level;
        }

        public String getNoble_name() {
            return noble_name;
        }

        public void setNoble_name(String noble_name) {
            this.noble_name = noble_name;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
