package com.valvivio.video.bean;

import com.valvivio.video.bean.serverparam.STFilterEntity;
import java.util.List;
import java.util.Map;

public class GiftAllBean {
    public String desktopIcon;
    public List<STFilterEntity> filters;
    private CanvasBean canvas;
    private Map<String, String> giftMenu; // tab id -> tab title
    private List<GiftAllBean.GiftsBean> gifts;
    public String levelAni;
    public List<GiftAllBean.UI> ui;
    public List<UserImageEntity> userImages;

    public CanvasBean getCanvas() {
        return canvas;
    }

    public Map<String, String> getGiftMenu() {
        return giftMenu;
    }

    public List<GiftAllBean.GiftsBean> getGifts() {
        return gifts;
    }

    public static class CanvasBean {
        private String granularity;
        private int maxNum;
        private int minNum;

        public String getGranularity() {
            return granularity;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public int getMinNum() {
            return minNum;
        }
    }

    public static class GiftsBean {
        public String audio;
        public String evolveAni;
        public int evolveAniType;
        public int evolveNum;
        private String ani;
        private int aniType;
        private int cost;
        private int costType;
        private int guardianLevel;
        private int id;
        private String name;
        private int nobleLevel;
        private String pic;
        private int tabId;
        private int type;
        private boolean check;

        public String getAni() {
            return ani;
        }

        public void setAni(String ani) {
            this.ani = ani;
        }

        public int getAniType() {
            return aniType;
        }

        public void setAniType(int aniType) {
            this.aniType = aniType;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public int getCostType() {
            return costType;
        }

        public void setCostType(int costType) {
            this.costType = costType;
        }

        public int getGuardianLevel() {
            return guardianLevel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNobleLevel() {
            return nobleLevel;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getTabId() {
            return tabId;
        }

        public int getType() {
            return type;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    public static class LauncherIcons {
        public long endTime;
        public long startTime;
        public int type;
    }

    public static class UI {
        public String color;
        public int height;
        public List<Integer> level;
        public int position;
        public int type;
        public String url;
        public int width;
    }
}
