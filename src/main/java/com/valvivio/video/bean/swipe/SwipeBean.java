package com.valvivio.video.bean.swipe;

public class SwipeBean {

    public static class SwipeItemUser {
        private SwipeBean.SwipeItemUser.UserBean user;
        private boolean tease;

        public SwipeBean.SwipeItemUser.UserBean getUser() {
            return user;
        }

        public boolean isTease() {
            return tease;
        }

        public void setTease(boolean tease) {
            this.tease = tease;
        }

        public static class UserBean {
            private String imUser;
            private String name;
            private String nickname;

            public String getImUser() {
                return imUser;
            }

            public String getName() {
                return name;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
