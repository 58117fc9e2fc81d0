package com.valvivio.video.bean.socket;

import java.util.ArrayList;
import java.util.List;

public class RedPackInfoEntity {
    private String id;
    private int duration;
    private String logo;
    private String name;
    private boolean newRedPack;
    private String senderNickName;
    private int type;
    public long totalCoin;
    // receivers are added one by one as the room status is read, so the list starts empty
    private List<ChatRedPackUserEntity> users = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ChatRedPackUserEntity> getUsers() {
        return users;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewRedPack(boolean newRedPack) {
        this.newRedPack = newRedPack;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
