package com.valvivio.video.bean;

public class AnniversaryEntity {
    private boolean show;
    private String entrance_pic;
    private DetailEntity detail;
    private String name;
    private String spread_pic;

    public boolean isShow() {
        return show;
    }

    public String getEntrance_pic() {
        return entrance_pic;
    }

    public DetailEntity getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getSpread_pic() {
        return spread_pic;
    }

    public static class DetailEntity {
        private String desc;
        private int current_rank;
        private long current_poll;
        private String unit;
        private long poll_to_first;
        private long poll_to_before;
        private long poll_to_after;

        public String getDesc() {
            return desc;
        }

        public int getCurrent_rank() {
            return current_rank;
        }

        public long getCurrent_poll() {
            return current_poll;
        }

        public String getUnit() {
            return unit;
        }

        public long getPoll_to_first() {
            return poll_to_first;
        }

        public long getPoll_to_before() {
            return poll_to_before;
        }

        public long getPoll_to_after() {
            return poll_to_after;
        }
    }
}
