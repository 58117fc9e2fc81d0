package com.valvivio.video.bean;

public class GameEncryptionEntity {
    private int anchor;
    private String nick;
    private String timestamp;
    private String uid;

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
