package com.valvivio.video.bean.socket;

public class VideoModifyPrice {
    public int currentPrice;
    public int originPrice;
}
