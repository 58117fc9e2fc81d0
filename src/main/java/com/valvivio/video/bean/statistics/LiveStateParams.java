package com.valvivio.video.bean.statistics;

public class LiveStateParams {
    public int speed;
    public int videobufferuse;
}
