package com.valvivio.video.bean;

public class LiveRoomConfig {
    public String logoUrl;
    public String nickName;
    private boolean live;
    private boolean liveRoom;
    private String name;
    private boolean selfRoom;

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setLiveRoom(boolean liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelfRoom(boolean selfRoom) {
        this.selfRoom = selfRoom;
    }
}
