package com.valvivio.video.bean;

import java.io.Serializable;

/**
 * Four separate unread counters. None is computed from the others, and each defaults to 0 when
 * missing.
 */
public class UnreadEntity implements Serializable {

    private int newMessageCount;
    private int unread;
    private int follow_unread;
    private int secretary_unread;

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getFollow_unread() {
        return follow_unread;
    }

    public void setFollow_unread(int follow_unread) {
        this.follow_unread = follow_unread;
    }

    public int getSecretary_unread() {
        return secretary_unread;
    }

    public void setSecretary_unread(int secretary_unread) {
        this.secretary_unread = secretary_unread;
    }
}
