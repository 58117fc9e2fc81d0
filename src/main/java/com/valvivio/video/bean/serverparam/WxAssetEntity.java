package com.valvivio.video.bean.serverparam;

public class WxAssetEntity {
    public String content;
    public String name;
    public String url;
}
