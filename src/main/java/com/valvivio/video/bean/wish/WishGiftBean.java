package com.valvivio.video.bean.wish;

import java.util.List;

public class WishGiftBean {
    private List<WishGift> giftList;

    public List<WishGift> getGiftList() {
        return giftList;
    }

    public static class WishGift {
        private int cost;
        private int id;
        private String name;
        private String pic;

        public int getCost() {
            return cost;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
