package com.valvivio.video.bean;

public class VideoPushBean {
    public String desc;
    public long duration;
    public int freeTime;
    public String location;
    public String playUrl;
    public int price;
    public String thumb;
}
