package com.valvivio.video.chat_new.greendao;

public class ChatRoomEntity {
    private Long id;
    private String last_message_content;
    private String last_message_content_type;
    private long last_message_id;
    private String last_message_time;
    private String room_host;
    private String room_id;
    private String room_type;
    private int unread_message_count;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLast_message_content() {
        return last_message_content;
    }

    public void setLast_message_content(String last_message_content) {
        this.last_message_content = last_message_content;
    }

    public String getLast_message_content_type() {
        return last_message_content_type;
    }

    public void setLast_message_content_type(String last_message_content_type) {
        this.last_message_content_type = last_message_content_type;
    }

    public long getLast_message_id() {
        return last_message_id;
    }

    public void setLast_message_id(long last_message_id) {
        this.last_message_id = last_message_id;
    }

    public String getLast_message_time() {
        return last_message_time;
    }

    public void setLast_message_time(String last_message_time) {
        this.last_message_time = last_message_time;
    }

    public String getRoom_host() {
        return room_host;
    }

    public void setRoom_host(String room_host) {
        this.room_host = room_host;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public int getUnread_message_count() {
        return unread_message_count;
    }

    public void setUnread_message_count(int unread_message_count) {
        this.unread_message_count = unread_message_count;
    }

    /**
     * Argument order matches the table's column order, and ChatRoomEntityDao.readEntity relies on
     * it.
     */
    public ChatRoomEntity(Long id, String room_id, String room_type, String room_host, long last_message_id,
                          String last_message_time, String last_message_content,
                          String last_message_content_type, int unread_message_count) {
        this.id = id;
        this.room_id = room_id;
        this.room_type = room_type;
        this.room_host = room_host;
        this.last_message_id = last_message_id;
        this.last_message_time = last_message_time;
        this.last_message_content = last_message_content;
        this.last_message_content_type = last_message_content_type;
        this.unread_message_count = unread_message_count;
    }

    public ChatRoomEntity() {
    }
}
