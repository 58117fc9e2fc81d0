package com.valvivio.video.bean;

import java.io.Serializable;

public class AttentionEntity implements Serializable {
    private LivingEntity living;
    private String logourl;
    private String name;
    private String nickname;
    private boolean check;

    public LivingEntity getLiving() {
        return living;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public static class LivingEntity implements Serializable {
        private int permission;
        private int status;
        private String vid;

        public int getPermission() {
            return permission;
        }

        public int getStatus() {
            return status;
        }

        public String getVid() {
            return vid;
        }
    }
}
