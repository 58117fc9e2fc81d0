/*
 * Holds one chat message as a plain greenDAO-mapped object: a nullable local row id, a server
 * message id, sender and receiver ids, a room id, string codes for message and content type,
 * content text, the send time as a string, a self-sent flag and an integer send state.
 * ChatMessageEntityDao reads and writes these fields through the getters and setters in the
 * table's column order. buildSendLiveRoomInviteMessageEntity builds an outgoing invite on top of
 * buildCommonSendMessageEntity. Equality and hashing use only server_id, while sorting uses the
 * send-time string.
 */
package com.valvivio.video.chat_new.greendao;

import com.valvivio.video.app.YZBApplication;

import java.util.Objects;

public class ChatMessageEntity implements Comparable<ChatMessageEntity> {

    /**
     * Codes kept in send_state and persisted in the SEND_STATE integer column; a new outgoing
     * invite starts at STATE_SENDING.
     */
    public static final int STATE_SEND_SUCCESS = 16;
    public static final int STATE_SEND_FAILED = 17;
    public static final int STATE_SENDING = 18;
    public static final int STATE_UNREAD = 19;

    /**
     * Codes for message_type, held as strings and stored in a TEXT column, so comparisons need
     * equals rather than ==.
     */
    public static final String MESSAGE_TYPE_SYSTEM = "1";
    public static final String MESSAGE_TYPE_PRIVATE_CHAT = "2";
    public static final String MESSAGE_TYPE_GROUP_CHAT = "3";

    /**
     * Codes for message_content_type, also stored as TEXT; the invite builder uses
     * MSG_CONTENT_TYPE_INVITE.
     */
    public static final String MSG_CONTENT_TYPE_TEXT = "0";//文字
    public static final String MSG_CONTENT_TYPE_IMG = "1";//图片
    public static final String MSG_CONTENT_TYPE_RED_ENVELOP = "2";//红包
    public static final String MSG_CONTENT_TYPE_SOLO = "3";//约播
    public static final String MSG_CONTENT_TYPE_VIDEO = "4";//小视频
    public static final String MSG_CONTENT_TYPE_GIFT = "5";//礼物
    public static final String MSG_CONTENT_TYPE_LIVING = "6";//开播
    public static final String MSG_CONTENT_TYPE_INVITE = "8";//私信邀请


    /**
     * Null until the entity is inserted; ChatMessageEntityDao treats a null id as having no key
     * and writes the generated row id back after insert.
     */
    private Long id;//主键id;
    /**
     * The only field used by equals and hashCode; it stays 0 on entities built locally unless it
     * is set.
     */
    private long server_id;//消息id
    private String sender_imuser;//发送者
    private String receiver_imuser;//接收者
    private long chat_room_id;//聊天室id
    private String message_type;//消息类型
    private String message_content_type;//消息内容类型
    private String message_content;//消息内容
    /**
     * When built locally, this is seconds since the epoch as decimal text; compareTo orders
     * messages by this string.
     */
    private String message_send_time;//消息发送时间.
    /**
     * Persisted as 1 or 0 in the BY_SELF column.
     */
    private boolean by_self;//消息是否为自己发送的.
    private int send_state;//消息的发送状态.
    private String time_section;

    /**
     * Argument order matches the column order that ChatMessageEntityDao.readEntity reads.
     */
    public ChatMessageEntity(Long id, long server_id, String sender_imuser, String receiver_imuser,
                             long chat_room_id, String message_type, String message_content_type,
                             String message_content, String message_send_time, boolean by_self,
                             int send_state, String time_section) {
        this.id = id;
        this.server_id = server_id;
        this.sender_imuser = sender_imuser;
        this.receiver_imuser = receiver_imuser;
        this.chat_room_id = chat_room_id;
        this.message_type = message_type;
        this.message_content_type = message_content_type;
        this.message_content = message_content;
        this.message_send_time = message_send_time;
        this.by_self = by_self;
        this.send_state = send_state;
        this.time_section = time_section;
    }

    /**
     * Leaves every field at its default (id null, numbers 0, by_self false), which
     * buildCommonSendMessageEntity then fills in.
     */
    public ChatMessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getServer_id() {
        return this.server_id;
    }

    public void setServer_id(long server_id) {
        this.server_id = server_id;
    }

    public String getSender_imuser() {
        return this.sender_imuser;
    }

    public void setSender_imuser(String sender_imuser) {
        this.sender_imuser = sender_imuser;
    }

    public String getReceiver_imuser() {
        return this.receiver_imuser;
    }

    public void setReceiver_imuser(String receiver_imuser) {
        this.receiver_imuser = receiver_imuser;
    }

    public long getChat_room_id() {
        return this.chat_room_id;
    }

    public void setChat_room_id(long chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public String getMessage_type() {
        return this.message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage_content_type() {
        return this.message_content_type;
    }

    public void setMessage_content_type(String message_content_type) {
        this.message_content_type = message_content_type;
    }

    public String getMessage_content() {
        return this.message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_send_time() {
        return this.message_send_time;
    }

    public void setMessage_send_time(String message_send_time) {
        this.message_send_time = message_send_time;
    }

    public boolean isBy_self() {
        return this.by_self;
    }

    public void setBy_self(boolean by_self) {
        this.by_self = by_self;
    }

    public int getSend_state() {
        return this.send_state;
    }

    public void setSend_state(int send_state) {
        this.send_state = send_state;
    }

    public String getTime_section() {
        return this.time_section;
    }

    public void setTime_section(String time_section) {
        this.time_section = time_section;
    }

    /**
     * get 形式的 by_self 读取方法, 供 ChatMessageEntityDao 使用.
     */
    public boolean getBy_self() {
        return by_self;
    }

    /**
     * Builds an outgoing private-chat invite with empty content and STATE_SENDING. server_id stays
     * 0 and id stays null, so the entity is not yet persisted and equals any other entity whose
     * server_id is 0.
     */
    public static ChatMessageEntity buildSendLiveRoomInviteMessageEntity(long chatRoomId, String receiverImuser) {
        ChatMessageEntity entity = buildCommonSendMessageEntity(chatRoomId, receiverImuser);
        entity.setMessage_type(ChatMessageEntity.MESSAGE_TYPE_PRIVATE_CHAT);
        entity.setMessage_content_type(ChatMessageEntity.MSG_CONTENT_TYPE_INVITE);
        entity.setMessage_content("");//内容为空.
        entity.setSend_state(ChatMessageEntity.STATE_SENDING);
        return entity;
    }

    /**
     * Fills the fields shared by outgoing messages: by_self true, the given room and receiver, the
     * sender from YZBApplication.getImUserId(), and the current time.
     */
    private static ChatMessageEntity buildCommonSendMessageEntity(long chatRoomId, String receiverImuser) {
        ChatMessageEntity entity = new ChatMessageEntity();
        entity.setBy_self(true);
        entity.setChat_room_id(chatRoomId);
        entity.setSender_imuser(YZBApplication.getImUserId());
        entity.setReceiver_imuser(receiverImuser);
        // Integer division truncates milliseconds to whole seconds, e.g. 1700000000987 ms becomes
        // "1700000000".
        entity.setMessage_send_time((System.currentTimeMillis() / 1000) + "");
        return entity;
    }

    @Override
    public String toString() {
        return "ChatMessageEntity{" +
                "id=" + id +
                ", server_id=" + server_id +
                ", sender_imuser='" + sender_imuser + '\'' +
                ", receiver_imuser='" + receiver_imuser + '\'' +
                ", chat_room_id=" + chat_room_id +
                ", message_type='" + message_type + '\'' +
                ", message_content_type='" + message_content_type + '\'' +
                ", message_content='" + message_content + '\'' +
                ", message_send_time='" + message_send_time + '\'' +
                ", by_self=" + by_self +
                ", send_state=" + send_state +
                ", time_section='" + time_section + '\'' +
                '}';
    }

    /**
     * String comparison runs character by character: for digit strings of equal length, such as
     * "1700000000" and "1700000005", it follows numeric order. A null send time on either side
     * throws NullPointerException.
     */
    @Override
    public int compareTo(ChatMessageEntity o) {
        //按发送时间字符串升序排列.
        return getMessage_send_time().compareTo(o.getMessage_send_time());
    }

    /**
     * Two entities are equal when their server_id values match, whatever their other fields hold.
     * Local copies of the same server message compare equal, and so do all entities whose
     * server_id is still 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessageEntity that = (ChatMessageEntity) o;
        return server_id == that.server_id;
    }

    /**
     * Hashes only server_id so that it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(server_id);
    }
}
