package com.valvivio.video.bean;

public class LiveRoomConfig {
    private boolean liveRoom;
    public String logoUrl;
    public String nickName;
    private boolean live;
    private String name;
    private boolean selfRoom;

    public boolean isLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(boolean liveRoom) {
        this.liveRoom = liveRoom;
    }

    public boolean isLive() {
        return live;
    }

    public String getName() {
        return name;
    }

    public boolean isSelfRoom() {
        return selfRoom;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelfRoom(boolean selfRoom) {
        this.selfRoom = selfRoom;
    }
}
