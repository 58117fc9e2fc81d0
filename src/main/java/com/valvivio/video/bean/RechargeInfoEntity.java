package com.valvivio.video.bean;

public class RechargeInfoEntity {
    private boolean firstRcharge;
    private boolean show;

    public boolean isFirstRcharge() {
        return firstRcharge;
    }

    public boolean isShow() {
        return show;
    }

    public static class rechargeGift {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
