package com.valvivio.video.bean.serverparam;

public class SplashScreen {
    private String ad_url;
    private long duration;
    private String end_time;
    private String start_time;
    private int type;
    private String url;

    public String getAd_url() {
        return ad_url;
    }

    public long getDuration() {
        return duration;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
