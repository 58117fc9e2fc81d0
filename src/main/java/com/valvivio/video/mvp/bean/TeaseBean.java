package com.valvivio.video.mvp.bean;

public class TeaseBean {
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String imUser;
        private String name;

        public String getImUser() {
            return imUser;
        }

        public String getName() {
            return name;
        }
    }
}
