package com.valvivio.video.bean.serverparam;

public class RecommendTypeEntity {
    public int id;
    public String title;
}
