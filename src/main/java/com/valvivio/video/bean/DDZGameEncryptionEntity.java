/*
 * Groups a user id, nickname, timestamp, anchor flag, room id and multi value, each set and read
 * on its own with no checks between them.
 */
package com.valvivio.video.bean;

public class DDZGameEncryptionEntity {
    private String uid;
    private String nick;
    private String timestamp;
    private int isAnchor;
    private String roomId;
    private int multi;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored int flag itself, not a boolean, despite the is prefix; setAnchor writes
     * the same field.
     */
    public int isAnchor() {
        return isAnchor;
    }

    public void setAnchor(int anchor) {
        isAnchor = anchor;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }
}
