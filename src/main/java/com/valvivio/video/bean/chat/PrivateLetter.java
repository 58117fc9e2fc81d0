/*
 * Represents one private message or list entry by combining display data (nickname, avatar, time
 * section, unread count) with the message record fields. getChatMessage turns it into a
 * ChatMessageEntity for the local database, either finding the chat room through ChatRoomUtil or
 * taking a room id the caller already has. Identity is the numeric messageId, which is all that
 * equals and hashCode use, while compareTo orders by the messageTime string.
 */
package com.valvivio.video.bean.chat;

import androidx.annotation.NonNull;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;

import java.io.Serializable;

/**
 * 私信列表
 */

public class PrivateLetter implements Serializable, Comparable<PrivateLetter> {

    private String nickname;
    private String avatar;
    private String time_section;
    /**
     * Defaults to false; getChatMessage marks every entity as not sent by self regardless of this
     * flag.
     */
    private boolean isSelf = false;


    private long messageId;//消息id
    private String imUser;//聊天id
    private String messageType;//消息类型
    private String messageContentType;//消息内容类型
    private String messageContent;//内容
    /**
     * Kept as a String, copied unchanged into the entity's send time, and the sort key for
     * compareTo.
     */
    private String messageTime;//发送消息的用户时间
    private int unReadMessageCount;//未读消息条数
    private String lastMessageId;  //最后一条消息id
    /**
     * Set only through setToImUser and printed by toString; neither constructor nor getChatMessage
     * reads it.
     */
    private String toImUser;

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.unReadMessageCount = unReadMessageCount;
    }

    /**
     * Sets eight message and display fields; time_section, lastMessageId and toImUser stay null,
     * the unread count stays 0 and isSelf stays false.
     */
    public PrivateLetter(String nickname, String avatar, long messageId, String imUser, String messageType, String messageContentType, String messageContent, String messageTime) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.messageId = messageId;
        this.imUser = imUser;
        this.messageType = messageType;
        this.messageContentType = messageContentType;
        this.messageContent = messageContent;
        this.messageTime = messageTime;
    }

    /**
     * Leaves every field at its default so that it can be filled through setters.
     */
    public PrivateLetter() {
    }

    @Override
    public String toString() {
        return "PrivateLetter{" +
                "nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", time_section='" + time_section + '\'' +
                ", isSelf=" + isSelf +
                ", messageId=" + messageId +
                ", imUser='" + imUser + '\'' +
                ", messageType='" + messageType + '\'' +
                ", messageContentType='" + messageContentType + '\'' +
                ", messageContent='" + messageContent + '\'' +
                ", messageTime='" + messageTime + '\'' +
                ", unReadMessageCount=" + unReadMessageCount +
                ", lastMessageId='" + lastMessageId + '\'' +
                ", toImUser='" + toImUser + '\'' +
                '}';
    }

    /**
     * 转换成数据库缓存对象
     */
    public ChatMessageEntity getChatMessage() {
        // Builds an incoming-message entity: the receiver is the current user from YZBApplication,
        // the sender is this letter's imUser, and by_self is false.
        ChatMessageEntity entity = new ChatMessageEntity();
        entity.setServer_id(messageId);
        entity.setReceiver_imuser(YZBApplication.getImUserId());
        entity.setSender_imuser(imUser);
        entity.setMessage_type(messageType);
        entity.setMessage_content_type(messageContentType);
        entity.setMessage_send_time(messageTime);
        entity.setMessage_content(messageContent);
        entity.setBy_self(false);
        // Every converted message gets this same fixed send state, as does the overload below.
        entity.setSend_state(16);

        // A negative result is treated as no room, so the entity keeps its default room id; for
        // example, 5 is stored and -1 is skipped.
        long roomId = ChatRoomUtil.createOrQueryRoom(this);
        if (roomId >= 0) {
            entity.setChat_room_id(roomId);
        }
        return entity;
    }

    /**
     * 转换成数据库缓存对象
     */
    public ChatMessageEntity getChatMessage(long roomId) {
        // Same mapping as the no-argument version, but it skips the room lookup and stores roomId
        // as given, without the non-negative check.
        ChatMessageEntity entity = new ChatMessageEntity();
        entity.setServer_id(messageId);
        entity.setReceiver_imuser(YZBApplication.getImUserId());
        entity.setSender_imuser(imUser);
        entity.setMessage_type(messageType);
        entity.setMessage_content_type(messageContentType);
        entity.setMessage_send_time(messageTime);
        entity.setMessage_content(messageContent);
        entity.setBy_self(false);
        entity.setSend_state(16);
        entity.setChat_room_id(roomId);

        return entity;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageContentType() {
        return messageContentType;
    }

    public void setMessageContentType(String messageContentType) {
        this.messageContentType = messageContentType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getImUser() {
        return imUser;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public String getToImUser() {
        return toImUser;
    }

    public void setToImUser(String toImUser) {
        this.toImUser = toImUser;
    }

    @Override
    public int compareTo(@NonNull PrivateLetter o) {
        // Compares the two messageTime strings character by character, so equal-length digit
        // strings such as "1600" and "1700" sort in numeric order; both times must be non-null or
        // this throws NullPointerException.
        return this.getMessageTime().compareTo(o.getMessageTime());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false here.
        if (!(obj instanceof PrivateLetter)) return false;

        PrivateLetter message = (PrivateLetter) obj;
        // Only messageId decides equality, so two letters with the same id but different content
        // or times are equal.
        return this.messageId == message.messageId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode
        // does, so equal ids always give equal hashes; for example, (1L<<32)|3 gives 1 ^ 3 = 2.
        return (int) (messageId ^ (messageId >>> 32));
    }

    public String getTime_section() {
        return time_section;
    }

    public void setTime_section(String time_section) {
        this.time_section = time_section;
    }
}
