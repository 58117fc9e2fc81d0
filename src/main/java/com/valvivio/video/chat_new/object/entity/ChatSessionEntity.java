/*
 * Plain data holder for one chat session in a list. It holds the session identifier, the id and
 * content of its latest message and the unread count, each with a getter and a setter.
 */
package com.valvivio.video.chat_new.object.entity;

import com.valvivio.video.bean.chat.PrivateLetter;

public class ChatSessionEntity {

    private String latestMessageId;
    private String imSession;
    private PrivateLetter lastMessage;
    /**
     * No range is enforced here, so any int, including a negative one, is stored as given.
     */
    private int unreadCount;

    public String getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(String latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public String getImSession() {
        return imSession;
    }

    public void setImSession(String imSession) {
        this.imSession = imSession;
    }

    public PrivateLetter getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setLastMessage(PrivateLetter lastMessage) {
        this.lastMessage = lastMessage;
    }
}
