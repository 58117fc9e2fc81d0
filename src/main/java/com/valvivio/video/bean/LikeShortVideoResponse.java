package com.valvivio.video.bean;

public class LikeShortVideoResponse {
    public boolean data;
}
