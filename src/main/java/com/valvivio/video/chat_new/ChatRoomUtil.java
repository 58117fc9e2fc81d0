/*
 * Keeps the local chat-room table in step with private letters, keying each room by the three
 * values room id, room type and room host. The create-or-query methods look up that triple and
 * either return the stored row id or build a room and hand it to insertRoom. updateRoomMessage
 * rewrites the last-message fields of a room found the same way. All methods share the greenDAO
 * session from YZBApplication and swallow exceptions. Instead of throwing they return -1, 0 or
 * null, or do nothing.
 */
package com.valvivio.video.chat_new;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.chat_new.greendao.ChatRoomEntity;
import com.valvivio.video.chat_new.greendao.ChatRoomEntityDao;

public class ChatRoomUtil {

    /**
     * Returns the new row id, or 0 when any of the three key fields is empty or the insert throws.
     * Callers must treat 0 as "not stored".
     */
    public static long insertRoom(@NonNull ChatRoomEntity chatRoomEntity) {
        long id = 0;
        try {
            ChatRoomEntityDao chatRoomEntityDao = YZBApplication.getDaoSession().getChatRoomEntityDao();
            // A room without all three keys could never be found again by queryRoom, so it is not
            // written at all.
            if (!TextUtils.isEmpty(chatRoomEntity.getRoom_id())
                    && !TextUtils.isEmpty(chatRoomEntity.getRoom_host())
                    && !TextUtils.isEmpty(chatRoomEntity.getRoom_type())) {
                id = chatRoomEntityDao.insert(chatRoomEntity);
            }

        } catch (Exception e) {

        }
        return id;
    }

    /**
     * 更新房间信息
     *
     * @param chatRoomEntity
     */
    public static void updateRoomMessage(@NonNull ChatRoomEntity chatRoomEntity) {
        try {
            ChatRoomEntityDao chatRoomEntityDao = YZBApplication.getDaoSession().getChatRoomEntityDao();
            if (!TextUtils.isEmpty(chatRoomEntity.getRoom_id())
                    && !TextUtils.isEmpty(chatRoomEntity.getRoom_host())
                    && !TextUtils.isEmpty(chatRoomEntity.getRoom_type())) {
                // Only an existing row is changed. If no stored room matches the triple, the call
                // does nothing and never inserts.
                ChatRoomEntity old = queryRoom(chatRoomEntity);
                if (old != null) {
                    old.setUnread_message_count(chatRoomEntity.getUnread_message_count());
                    old.setLast_message_content(chatRoomEntity.getLast_message_content());
                    old.setLast_message_content_type(chatRoomEntity.getLast_message_content_type());
                    old.setLast_message_id(chatRoomEntity.getLast_message_id());
                    old.setLast_message_time(chatRoomEntity.getLast_message_time());

                    // Writes back the stored row, so the passed entity's id need not be set.
                    chatRoomEntityDao.update(old);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * unique() throws when more than one row matches the triple. That exception is caught here, so
     * duplicates and missing rooms both yield null.
     */
    public static ChatRoomEntity queryRoom(@NonNull ChatRoomEntity chatRoomEntity) {
        ChatRoomEntity old = null;
        try {
            old = YZBApplication.getDaoSession().getChatRoomEntityDao().queryBuilder()
                    .where(ChatRoomEntityDao.Properties.Room_id.eq(chatRoomEntity.getRoom_id()),
                            ChatRoomEntityDao.Properties.Room_type.eq(chatRoomEntity.getRoom_type()),
                            ChatRoomEntityDao.Properties.Room_host.eq(chatRoomEntity.getRoom_host()))
                    .build().unique();
        } catch (Exception e) {

        }
        return old;
    }

    /**
     * 通过私信列表创建或者查询房间
     *
     * @param letter
     * @return
     */
    public static long createOrQueryRoom(PrivateLetter letter) {
        if (letter == null) return -1;
        try {
            ChatRoomEntity room = YZBApplication.getDaoSession().getChatRoomEntityDao().queryBuilder()
                    .where(ChatRoomEntityDao.Properties.Room_id.eq(letter.getImUser()),
                            ChatRoomEntityDao.Properties.Room_type.eq(letter.getMessageType()),
                            ChatRoomEntityDao.Properties.Room_host.eq(YZBApplication.getImUserId()))
                    .build().unique();
            // An existing room's id is returned unchanged. Its unread count and last message are
            // left for updateRoomMessage.
            if (room != null) {
                return room.getId();
            } else {
                room = new ChatRoomEntity();
                room.setRoom_type(letter.getMessageType());
                room.setRoom_id(letter.getImUser());
                room.setRoom_host(YZBApplication.getImUserId());
                room.setLast_message_id(letter.getMessageId());
                room.setLast_message_time(letter.getMessageTime());
                room.setLast_message_content_type(letter.getMessageContentType());
                room.setLast_message_content(letter.getMessageContent());
                // A room created from an incoming letter starts with that letter counted as
                // unread.
                room.setUnread_message_count(1);
                // May return 0 if the letter lacks a sender or type, because insertRoom rejects
                // empty keys.
                return insertRoom(room);
            }

        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 创建房间用户本人的
     *
     * @param letter
     * @return
     */
    public static long createOrQueryRoomMyself(PrivateLetter letter) {
        if (letter == null) return -1;
        try {
            ChatRoomEntity room = YZBApplication.getDaoSession().getChatRoomEntityDao().queryBuilder()
                    .where(ChatRoomEntityDao.Properties.Room_id.eq(letter.getToImUser()),
                            ChatRoomEntityDao.Properties.Room_type.eq(letter.getMessageType()),
                            ChatRoomEntityDao.Properties.Room_host.eq(letter.getImUser()))
                    .build().unique();
            if (room != null) {
                return room.getId();
            } else {
                room = new ChatRoomEntity();
                room.setRoom_type(letter.getMessageType());
                room.setRoom_id(letter.getToImUser());
                room.setRoom_host(letter.getImUser());
                room.setLast_message_id(letter.getMessageId());
                room.setLast_message_time(letter.getMessageTime());
                room.setLast_message_content_type(letter.getMessageContentType());
                room.setLast_message_content(letter.getMessageContent());
                // The user's own letter leaves the new room with no unread messages.
                room.setUnread_message_count(0);
                return insertRoom(room);
            }

        } catch (Exception e) {

        }
        return -1;
    }


    /**
     * 通过参数方式创建房间
     *
     * @param roomType
     * @param roomId
     * @param roomHost
     * @return
     */
    public static long createOrQueryRoom(String roomType, String roomId, String roomHost) {
        if (TextUtils.isEmpty(roomType) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomHost)) {
            return -1;
        }

        try {
            ChatRoomEntity room = YZBApplication.getDaoSession().getChatRoomEntityDao().queryBuilder()
                    .where(ChatRoomEntityDao.Properties.Room_id.eq(roomId),
                            ChatRoomEntityDao.Properties.Room_type.eq(roomType),
                            ChatRoomEntityDao.Properties.Room_host.eq(roomHost))
                    .build().unique();
            if (room != null) {
                return room.getId();
            } else {
                room = new ChatRoomEntity();
                room.setRoom_type(roomType);
                room.setRoom_id(roomId);
                room.setRoom_host(roomHost);
                return insertRoom(room);
            }

        } catch (Exception e) {

        }
        return -1;
    }

    public static void deleteRoom(long id) {
        // Skips ids of 0 and below, which covers the -1 and 0 failure values returned by the
        // create methods.
        if (id <= 0) return;
        try {
            ChatRoomEntityDao chatRoomEntityDao = YZBApplication.getDaoSession().getChatRoomEntityDao();
            chatRoomEntityDao.deleteByKey(id);
        } catch (Exception e) {

        }
    }
}
