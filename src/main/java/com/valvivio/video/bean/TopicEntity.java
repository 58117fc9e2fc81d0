package com.valvivio.video.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TopicEntity implements Serializable {
    private long id;
    private int roll;
    private String title;
    @SerializedName("default")
    private boolean isDefault;

    public long getId() {
        return id;
    }

    public int getRoll() {
        return roll;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
