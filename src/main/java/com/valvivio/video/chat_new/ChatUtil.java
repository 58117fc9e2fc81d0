/*
 * Keeps a local greenDAO store of chat messages in step with private letters from the server, and
 * opens one-to-one chats. Query helpers read ChatMessageEntity rows by room, filtering by server
 * id, sender side or time section. Save helpers turn PrivateLetter objects into entities, attach a
 * room id and insert them through saveChatMessageEntity. Every database call uses the shared
 * DaoSession from YZBApplication, and most log and swallow exceptions, so callers get null, an
 * empty list or no change. The open-chat methods try the ChatUserUtil cache first, fall back to a
 * server lookup whose result they cache, then resolve a room with ChatRoomUtil and start
 * SingleChatActivity with user, nickname and room id extras.
 */
package com.valvivio.video.chat_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.userinfo.UserSimpleEntity;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.greendao.ChatMessageEntityDao;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.chat_new.greendao.DaoSession;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields; every method is static and the only shared state is the application-wide
 * DaoSession and the OkGo request tags keyed by user.
 */
public class ChatUtil {

    /**
     * Returns true only when the message has a positive server id and a row with that server id
     * already sits in the given room. A null message, or a server id of 0 or less, always gives
     * false. The same server id stored under another room does not count.
     */
    public static boolean isMessageCacheExists(ChatMessageEntity messageEntity, long roomId) {
        boolean isCache = false;
        if (messageEntity != null && messageEntity.getServer_id() > 0) {
            ChatMessageEntity cache = YZBApplication.getDaoSession().getChatMessageEntityDao()
                    .queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Server_id.eq(messageEntity.getServer_id()), ChatMessageEntityDao.Properties.Chat_room_id.eq(roomId))
                    .limit(1)
                    .build()
                    .unique();
            if (cache != null) {
                isCache = true;
            }
        }
        return isCache;
    }


    /**
     * Returns at most one entity: the newest message in the room that the current user did not
     * send, where newest means the highest local Id. A missing session gives null, and a room with
     * no received messages gives an empty list.
     */
    public static List<ChatMessageEntity> getLastPrivateMessageList(long roomId) {
        DaoSession daoSession = YZBApplication.getDaoSession();
        if (daoSession != null) {
            return daoSession.getChatMessageEntityDao().queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Chat_room_id.eq(roomId),
                            ChatMessageEntityDao.Properties.By_self.eq(false))
                    .orderDesc(ChatMessageEntityDao.Properties.Id)
                    .limit(1)
                    .build()
                    .list();
        }
        return null;
    }

    /**
     * 查询一个房间最后一条消息
     */
    public static ChatMessageEntity getLastMessageFromRoom(long roomId) {
        // Newest here means the highest local Id, not the latest send time. unique() yields null
        // for an empty room.
        DaoSession daoSession = YZBApplication.getDaoSession();
        if (daoSession != null) {
            return daoSession.getChatMessageEntityDao()
                    .queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Chat_room_id.eq(roomId))
                    .orderDesc(ChatMessageEntityDao.Properties.Id)
                    .limit(1)
                    .build()
                    .unique();
        }
        return null;
    }




    /**
     * 查询一个房间上一条消息的id
     */
    public static String getLastPrivateMessageId(long roomId) {
        // Only messages with By_self false are considered. A room that holds only the user's own
        // messages therefore gives an empty string, as does a missing session. Otherwise the
        // server id comes back as text, so 5012 becomes "5012".
        List<ChatMessageEntity> entityList = getLastPrivateMessageList(roomId);
        if (entityList != null && entityList.size() > 0) {
            return String.valueOf(entityList.get(0).getServer_id());
        }
        return "";
    }

    /**
     * 加载当前房间聊天消息
     */
    public static List<ChatMessageEntity> getPrivateChatMessage(long roomId) {
        // If the query throws, for example when getDaoSession returns null, this pre-made empty
        // list is returned. No orderBy clause is added, so rows come back in whatever order the
        // query yields.
        List<ChatMessageEntity> entityList = new ArrayList<>();
        DaoSession daoSession = YZBApplication.getDaoSession();
        try {
            entityList = daoSession.getChatMessageEntityDao().queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Chat_room_id.eq(roomId))
                    .build().list();
        } catch (Exception e) {
            Logger2.error(ChatUtil.class, e.toString());
        }
        return entityList;
    }

    /**
     * 返回当前房间的消息数量
     */
    public static int getPrivateChatMessageCount(long roomId) {
        // Counts by loading every row of the room into memory and taking the list size. Any query
        // failure leaves the empty list in place, so the result is 0.
        List<ChatMessageEntity> entityList = new ArrayList<>();
        DaoSession daoSession = YZBApplication.getDaoSession();
        try {
            entityList = daoSession.getChatMessageEntityDao().queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Chat_room_id.eq(roomId))
                    .build().list();
        } catch (Exception e) {
            Logger2.error(ChatUtil.class, e.toString());
        }
        return entityList.size();
    }

    /**
     * 加载当前房间聊天消息 按偏移量
     *
     * @param offset 偏移量 每页20条消息
     */
    public static List<ChatMessageEntity> getPrivateChatMessageOffset(long roomId, int offset) {
        // offset is a zero-based page number. Offset 0 returns rows 1 to 20, and offset 2 skips 40
        // rows and returns rows 41 to 60. Because no orderBy clause is set, page contents follow
        // the query's row order. Query failures are logged and give an empty list.
        List<ChatMessageEntity> entityList = new ArrayList<>();
        DaoSession daoSession = YZBApplication.getDaoSession();
        try {
            entityList = daoSession.getChatMessageEntityDao().queryBuilder()
                    .where(ChatMessageEntityDao.Properties.Chat_room_id.eq(roomId))
                    .offset(offset * 20)
                    .limit(20)
                    .build().list();
        } catch (Exception e) {
            Logger2.error(ChatUtil.class, e.toString());
        }
        return entityList;
    }

    /**
     * 删除一条消息
     */
    public static void deleteChatMessage(ChatMessageEntity message) {


        DaoSession daoSession = YZBApplication.getDaoSession();
        try {
            // greenDAO deletes by the entity's key. Failures, including a null session, are logged
            // and dropped, so the caller cannot tell whether the row went.
            daoSession.getChatMessageEntityDao().delete(message);
        } catch (Exception e) {
            Logger2.error(ChatUtil.class, e.toString());
        }

    }


    /**
     * 保存一条聊天消息
     */
    public static void saveChatMessageEntity(final ChatMessageEntity chatMessageEntity) {

        // A server id of 0 is accepted here, unlike the lookup in isMessageCacheExists. This is a
        // plain insert, not insert-or-replace, so if the key is already taken the insert throws
        // and the exception is only logged.
        if (chatMessageEntity != null && chatMessageEntity.getServer_id() >= 0) {

            DaoSession daoSession = YZBApplication.getDaoSession();
            try {
                daoSession.getChatMessageEntityDao().insert(chatMessageEntity);
            } catch (Exception e) {
                Logger2.error("ssss", e.toString());
            }


        }
    }


    /**
     * 更新红包message
     */
    public static void updateRedEnvelopMessage(final ChatMessageEntity chatMessageEntity) {

        // Handles only positive server ids whose content type string equals "2". The stored row is
        // found by server id alone, across all rooms. Only its message_content is overwritten;
        // send state, time and other fields stay as stored. If no row is found, nothing is
        // written.
        if (chatMessageEntity != null && chatMessageEntity.getServer_id() > 0) {
            if ("2".equals(chatMessageEntity.getMessage_content_type())) {
                DaoSession daoSession = YZBApplication.getDaoSession();
                try {
                    ChatMessageEntity chatMessageEntity1 = daoSession.getChatMessageEntityDao()
                            .queryBuilder()
                            .where(ChatMessageEntityDao.Properties.Server_id.eq(chatMessageEntity.getServer_id()))
                            .limit(1)
                            .build().unique();
                    if (chatMessageEntity1 != null) {
                        chatMessageEntity1.setMessage_content(chatMessageEntity.getMessage_content());
                        daoSession.getChatMessageEntityDao().update(chatMessageEntity1);
                    }
                } catch (Exception e) {
                    Logger2.error(ChatUtil.class, e.toString());
                }
            }
        }
    }


    public static void savePrivateLetter(PrivateLetter privateLetter) {

        // Requires a positive message id, so an id of 0 is dropped here even though
        // saveChatMessageEntity would accept it. The message is recorded as received, with By_self
        // false and the current user as receiver, and with send state 16.
        if (privateLetter != null && privateLetter.getMessageId() > 0) {
            ChatMessageEntity chatMessage = new ChatMessageEntity();
            chatMessage.setSend_state(16);
            chatMessage.setMessage_send_time(privateLetter.getMessageTime());
            chatMessage.setServer_id(privateLetter.getMessageId());
            chatMessage.setMessage_content(privateLetter.getMessageContent());
            //消息发送者
            chatMessage.setSender_imuser(privateLetter.getImUser());
            //消息接受者
            chatMessage.setReceiver_imuser(YZBApplication.getCurrentUser().getNew_imuser());
            chatMessage.setMessage_content_type(privateLetter.getMessageContentType());
            chatMessage.setMessage_type(privateLetter.getMessageType());
            chatMessage.setBy_self(false);
            chatMessage.setTime_section(privateLetter.getTime_section());
            // The room is created or looked up from the letter itself. A negative result leaves
            // chat_room_id at the new entity's default, and the message is still saved.
            long roomId = ChatRoomUtil.createOrQueryRoom(privateLetter);
            if (roomId >= 0) {
                chatMessage.setChat_room_id(roomId);

            }
            saveChatMessageEntity(chatMessage);
        }
    }


    /**
     * Same mapping as the one-argument form, with three differences: the caller supplies the room,
     * a message id of 0 is allowed, and the send state is 19. 19 is the value openChatRoomById
     * turns back into 16 for a room's newest message.
     */
    public static void savePrivateLetter(PrivateLetter privateLetter, long roomId) {

        if (privateLetter != null && privateLetter.getMessageId() >= 0) {
            ChatMessageEntity chatMessage = new ChatMessageEntity();
            chatMessage.setSend_state(19);
            chatMessage.setMessage_send_time(privateLetter.getMessageTime());
            chatMessage.setServer_id(privateLetter.getMessageId());
            chatMessage.setMessage_content(privateLetter.getMessageContent());
            //消息发送者
            chatMessage.setSender_imuser(privateLetter.getImUser());
            //消息接受者
            chatMessage.setReceiver_imuser(YZBApplication.getCurrentUser().getNew_imuser());
            chatMessage.setMessage_content_type(privateLetter.getMessageContentType());
            chatMessage.setMessage_type(privateLetter.getMessageType());
            chatMessage.setBy_self(false);
            chatMessage.setTime_section(privateLetter.getTime_section());
            chatMessage.setChat_room_id(roomId);
            // Logs the whole entity at error level under the "ssss" tag before every save.
            Log.e("ssss", "调入saveChatMessageEntity  " + chatMessage.toString());
            saveChatMessageEntity(chatMessage);
        }
    }


    /**
     * For letters that may have been sent by the current user. The receiver comes from the
     * letter's target IM user, and By_self is true only when the sender equals
     * YZBApplication.getImUserId(). Send state is 19, as in the two-argument savePrivateLetter.
     */
    public static void savePrivateLetterMySelf(PrivateLetter privateLetter, long roomId) {

        if (privateLetter != null && privateLetter.getMessageId() >= 0) {
            ChatMessageEntity chatMessage = new ChatMessageEntity();
            chatMessage.setSend_state(19);
            chatMessage.setMessage_send_time(privateLetter.getMessageTime());
            chatMessage.setServer_id(privateLetter.getMessageId());
            chatMessage.setMessage_content(privateLetter.getMessageContent());
            //消息发送者
            chatMessage.setSender_imuser(privateLetter.getImUser());
            //消息接受者
            chatMessage.setReceiver_imuser(privateLetter.getToImUser());
            chatMessage.setMessage_content_type(privateLetter.getMessageContentType());
            chatMessage.setMessage_type(privateLetter.getMessageType());
            chatMessage.setBy_self(TextUtils.equals(privateLetter.getImUser(), YZBApplication.getImUserId()));
            chatMessage.setTime_section(privateLetter.getTime_section());
            chatMessage.setChat_room_id(roomId);
            Log.e("ssss", "调入saveChatMessageEntity  " + chatMessage.toString());
            saveChatMessageEntity(chatMessage);
        }
    }


    /**
     * 批量保存聊天消息
     */
    public static void saveChatMessageList(List<ChatMessageEntity> messageList) {
        // saveInTx writes the whole list in one transaction, inserting entities that have no key
        // and updating those that have one. A null or empty list skips the database. On failure
        // the transaction is not committed, and the exception is only logged.
        try {
            if (messageList != null && messageList.size() > 0) {
                YZBApplication.getDaoSession().getChatMessageEntityDao().saveInTx(messageList);
            }
        } catch (Exception e) {
            Logger2.error(ChatUtil.class, e.toString());
        }
    }


    /**
     * Maps each letter through PrivateLetter.getChatMessage in list order. A null input gives an
     * empty list, never null.
     */
    public static List<ChatMessageEntity> getChatMessageEntityFromPrivateLetter(List<PrivateLetter> privateLetterList) {
        List<ChatMessageEntity> letterList = new ArrayList<>();
        if (privateLetterList != null) {
            for (PrivateLetter pl : privateLetterList) {
                letterList.add(pl.getChatMessage());
            }
        }
        return letterList;
    }


    /**
     * Same as the one-argument form, except each entity is built with the given room id.
     */
    public static List<ChatMessageEntity> getChatMessageEntityFromPrivateLetter(List<PrivateLetter> privateLetterList, long roomId) {
        List<ChatMessageEntity> letterList = new ArrayList<>();
        if (privateLetterList != null) {
            for (PrivateLetter pl : privateLetterList) {
                letterList.add(pl.getChatMessage(roomId));
            }
        }
        return letterList;
    }


    /**
     * 删除roomId 中的所有消息
     */
    public static void deleteMessageFromRoomId(long roomId) {
        // Room ids of 0 or less are ignored. The bulk delete runs in SQL without detaching
        // entities, so ChatMessageEntity objects already loaded into the session's identity scope
        // stay there after their rows are gone.
        if (roomId > 0) {
            try {
                DaoSession daoSession = YZBApplication.getDaoSession();
                daoSession.getChatMessageEntityDao().queryBuilder()
                        .where(ChatMessageEntityDao.Properties.Chat_room_id.eq(roomId))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                Logger2.error(ChatUtil.class, e.toString());
            }

        }
    }

    /**
     * 查询一个回话中的时间记录
     */
    public static ChatMessageEntity getLastChatSection(long roomId) {
        // Picks the newest row in the room, by highest Id, whose time_section is set. An empty
        // result, a missing session or any exception all return null; the exception is neither
        // logged nor rethrown.
        DaoSession daoSession = null;
        try {
            daoSession = YZBApplication.getDaoSession();
            if (daoSession != null) {
                return daoSession.getChatMessageEntityDao()
                        .queryBuilder()
                        .where(ChatMessageEntityDao.Properties.Chat_room_id.eq(roomId),
                                ChatMessageEntityDao.Properties.Time_section.isNotNull())
                        .orderDesc(ChatMessageEntityDao.Properties.Id)
                        .limit(1)
                        .build()
                        .unique();
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * 同步用户信息
     */
    public static void syncUserBaseInfo(final Context context, String imUser, final int from) {
        // A null or empty imUser returns at once, without any request.
        if (TextUtils.isEmpty(imUser)) return;
        //取消用户信息网络请求
        OkGo.getInstance().cancelTag(imUser);
        // Whenever a response body arrives, the user's IM id, logo, nickname and name are cached
        // through ChatUserUtil, whatever the value of from.
        ApiHelper.getUserSimpleByNameOrImUser(imUser, "", imUser, new LotusCallback<UserSimpleEntity>() {
            @Override
            public void onSuccess(Response<UserSimpleEntity> response) {
                UserSimpleEntity entity = response.body();
                if (entity != null) {
                    ChatUserEntity chatUserEntity = new ChatUserEntity();
                    chatUserEntity.setImUser(entity.getImUser());
                    chatUserEntity.setLogourl(entity.getLogoUrl());
                    chatUserEntity.setNickname(entity.getNickname());
                    chatUserEntity.setNumber(entity.getName());
                    ChatUserUtil.saveUserinfoToCache(chatUserEntity);
                    //同步用户信息成功后发送通知
                    if (from >= 0 && !TextUtils.isEmpty(chatUserEntity.getLogourl()) && !TextUtils.isEmpty(chatUserEntity.getNickname())) {
                        // The EventBus post happens only when from is 0 or more and both the logo
                        // URL and the nickname are non-empty. A negative from therefore caches
                        // silently, and from becomes the message's code.
                        EventBusMessage message = new EventBusMessage(from);
                        message.setObject(chatUserEntity);
                        EventBus.getDefault().post(message);
                    }
                }
            }
        });
    }


    /**
     * 同步用户信息
     */
    public static void syncUserBaseInfo(final Context context, String imUser, final ValueCallback2<String> eventCallback) {
        // Same lookup and caching as the int variant, but on success the callback receives the
        // user's name (entity.getName()) instead of an EventBus post. A null callback just skips
        // the notification.
        if (TextUtils.isEmpty(imUser)) return;
        OkGo.getInstance().cancelTag(imUser);
        ApiHelper.getUserSimpleByNameOrImUser(imUser, "", imUser, new LotusCallback<UserSimpleEntity>() {
            @Override
            public void onSuccess(Response<UserSimpleEntity> response) {
                UserSimpleEntity entity = response.body();
                if (entity != null) {
                    ChatUserEntity chatUserEntity = new ChatUserEntity();
                    chatUserEntity.setImUser(entity.getImUser());
                    chatUserEntity.setLogourl(entity.getLogoUrl());
                    chatUserEntity.setNickname(entity.getNickname());
                    chatUserEntity.setNumber(entity.getName());
                    ChatUserUtil.saveUserinfoToCache(chatUserEntity);
                    //同步用户信息成功后发送通知
                    if (eventCallback != null) {
                        eventCallback.onValue(entity.getName());
                    }
                }
            }
        });
    }

    public static void openChatRoomById(final Context context, final String targetName) {
        // Compares targetName with the current user's new_imuser, so trying to chat with oneself
        // only shows a toast. getCurrentUser must return a user here.
        if (YZBApplication.getCurrentUser().getNew_imuser().equals(targetName)) {
            ToastUtils.showToast(context, context.getString(R.string.chat_str_self_forbid));
            return;
        }
        // The cache is keyed by IM user. On a hit the chat opens synchronously, with no network
        // call.
        final ChatUserEntity chatUserinfo = ChatUserUtil.getChatUserinfo(targetName);
        if (chatUserinfo != null) {
            long roomId = ChatRoomUtil.createOrQueryRoom("2", chatUserinfo.getImUser(), YZBApplication.getImUserId());
            //将未读的断网消息变为已读
            ChatMessageEntity lastMessageFromRoom = getLastMessageFromRoom(roomId);
            // Only the room's single newest message is checked, and only a send state of 19 is
            // changed to 16; older messages keep their state.
            if (lastMessageFromRoom != null && lastMessageFromRoom.getSend_state() == 19) {
                lastMessageFromRoom.setSend_state(16);
                DaoSession daoSession = YZBApplication.getDaoSession();
                if (daoSession != null) {
                    daoSession.getChatMessageEntityDao().update(lastMessageFromRoom);
                }
            }
            //进入到聊天界面
            Intent intent = new Intent(context, SingleChatActivity.class);
            intent.putExtra("key_im_user", chatUserinfo.getImUser());
            intent.putExtra("key_im_nickname", chatUserinfo.getNickname());
            intent.putExtra("key_room_id", roomId);
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, otherwise startActivity fails.
            if (!(context instanceof Activity)) { // a receiver's context
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            // On a cache miss the user is fetched from the server. Pending OkGo requests tagged
            // with targetName, including readMessage calls, are cancelled first. If the response
            // body is null, nothing opens.
            OkGo.getInstance().cancelTag(targetName);
            ApiHelper.getUserSimpleByNameOrImUser(targetName, "", targetName, new LotusCallback<UserSimpleEntity>() {
                @Override
                public void onSuccess(Response<UserSimpleEntity> response) {
                    final UserSimpleEntity entity = response.body();
                    if (entity != null) {
                        ChatUserEntity chatUserEntity = new ChatUserEntity();
                        chatUserEntity.setNickname(entity.getNickname());
                        chatUserEntity.setNumber(entity.getName());
                        chatUserEntity.setImUser(entity.getImUser());
                        chatUserEntity.setLogourl(entity.getLogoUrl());
                        ChatUserUtil.saveUserinfoToCache(chatUserEntity);
                        // The room is resolved from the IM user the server returned, not from
                        // targetName. This branch does not touch send states.
                        long roomId = ChatRoomUtil.createOrQueryRoom("2", chatUserEntity.getImUser(), YZBApplication.getImUserId());
                        //进入到聊天界面
                        Intent intent = new Intent(context, SingleChatActivity.class);
                        intent.putExtra("key_im_user", entity.getImUser());
                        intent.putExtra("key_im_nickname", entity.getNickname());
                        intent.putExtra("key_room_id", roomId);
                        if (!(context instanceof Activity)) { // a receiver's context
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Same flow as the two-argument openChatRoomById, but the cached branch also passes
     * lastMessageId as the last_message_id extra. Neither branch marks the newest message or adds
     * FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static void openChatRoomById(final Context context, final String targetName, final String lastMessageId) {
        if (YZBApplication.getCurrentUser().getNew_imuser().equals(targetName)) {
            ToastUtils.showToast(context, context.getString(R.string.chat_str_self_forbid));
            return;
        }
        final ChatUserEntity chatUserinfo = ChatUserUtil.getChatUserinfo(targetName);
        if (chatUserinfo != null) {
            long roomId = ChatRoomUtil.createOrQueryRoom("2", chatUserinfo.getImUser(), YZBApplication.getImUserId());
            //进入到聊天界面
            Intent intent = new Intent(context, SingleChatActivity.class);
            intent.putExtra("key_im_user", chatUserinfo.getImUser());
            intent.putExtra("key_im_nickname", chatUserinfo.getNickname());
            intent.putExtra("key_room_id", roomId);
            intent.putExtra("last_message_id", lastMessageId);
            context.startActivity(intent);
        } else {
            OkGo.getInstance().cancelTag(targetName);
            // This branch starts the chat with only the user, nickname and room id;
            // last_message_id is not passed.
            ApiHelper.getUserSimpleByNameOrImUser(targetName, "", targetName, new LotusCallback<UserSimpleEntity>() {
                @Override
                public void onSuccess(Response<UserSimpleEntity> response) {
                    final UserSimpleEntity entity = response.body();
                    if (entity != null) {
                        ChatUserEntity chatUserEntity = new ChatUserEntity();
                        chatUserEntity.setNickname(entity.getNickname());
                        chatUserEntity.setNumber(entity.getName());
                        chatUserEntity.setImUser(entity.getImUser());
                        chatUserEntity.setLogourl(entity.getLogoUrl());
                        ChatUserUtil.saveUserinfoToCache(chatUserEntity);
                        long roomId = ChatRoomUtil.createOrQueryRoom("2", chatUserEntity.getImUser(), YZBApplication.getImUserId());
                        //进入到聊天界面
                        Intent intent = new Intent(context, SingleChatActivity.class);
                        intent.putExtra("key_im_user", entity.getImUser());
                        intent.putExtra("key_im_nickname", entity.getNickname());
                        intent.putExtra("key_room_id", roomId);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Works by account number rather than IM user. The self-check compares against the current
     * user's name, and the cache lookup uses getChatUserinfoByNumber. No FLAG_ACTIVITY_NEW_TASK is
     * added, so context should be an Activity.
     */
    public static void openChatRoomByNumber(final Context context, final String targetName) {
        if (YZBApplication.getCurrentUser().getName().equals(targetName)) {
            ToastUtils.showToast(context, context.getString(R.string.chat_str_self_forbid));
            return;
        }
        final ChatUserEntity chatUserinfoByNumber = ChatUserUtil.getChatUserinfoByNumber(targetName);
        if (chatUserinfoByNumber != null) {
            long roomId = ChatRoomUtil.createOrQueryRoom("2", chatUserinfoByNumber.getImUser(), YZBApplication.getImUserId());
            //进入到聊天界面
            Intent intent = new Intent(context, SingleChatActivity.class);
            intent.putExtra("key_im_user", chatUserinfoByNumber.getImUser());
            intent.putExtra("key_im_nickname", chatUserinfoByNumber.getNickname());
            intent.putExtra("key_room_id", roomId);
            context.startActivity(intent);
        } else {
            OkGo.getInstance().cancelTag(targetName);
            // The server lookup is by name. A response with no IM user is ignored and no chat
            // opens.
            ApiHelper.getUserSimpleByName(targetName, targetName, new LotusCallback<UserSimpleEntity>() {
                @Override
                public void onSuccess(Response<UserSimpleEntity> response) {
                    final UserSimpleEntity entity = response.body();
                    if (entity != null && !TextUtils.isEmpty(entity.getImUser())) {
                        ChatUserEntity chatUserEntity = new ChatUserEntity();
                        chatUserEntity.setNickname(entity.getNickname());
                        chatUserEntity.setNumber(entity.getName());
                        chatUserEntity.setImUser(entity.getImUser());
                        chatUserEntity.setLogourl(entity.getLogoUrl());
                        ChatUserUtil.saveUserinfoToCache(chatUserEntity);
                        long roomId = ChatRoomUtil.createOrQueryRoom("2", chatUserEntity.getImUser(), YZBApplication.getImUserId());
                        //进入到聊天界面
                        Intent intent = new Intent(context, SingleChatActivity.class);
                        intent.putExtra("key_im_user", entity.getImUser());
                        intent.putExtra("key_im_nickname", entity.getNickname());
                        intent.putExtra("key_room_id", roomId);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 删除聊天
     */
    public static void deleteConversation(final Context context, final String targetName){
        // Deletes only the server-side conversation; this method leaves local messages and the
        // room as they are. Success does nothing, while onFailure and onError both show the same
        // delete_chat_error toast.
        ApiHelper.getInstance(context).deleteConversation(targetName, new RequestCallback<String>() {
            @Override
            public void onFailure(String e) {
                ToastUtils.showToast(context, R.string.delete_chat_error);
            }

            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(String s) {
                super.onError(s);
                ToastUtils.showToast(context, R.string.delete_chat_error);
            }
        });
    }

    /**
     * 标记消息为已读
     */
    public static void readMessage(String targetName, PrivateLetter privateLetter){
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.READ_MESSAGE_URL)
                .tag(targetName))
                .params("toMessageId", privateLetter.getMessageId() + ""))
                .params("toImuser", targetName))
                .execute(new WholeAnswerCallback<String>() {

                    // The response body is ignored, so the read mark is sent without any
                    // follow-up. The request is tagged with targetName, so a later
                    // cancelTag(targetName) in the open-chat methods can drop it while it is
                    // pending. privateLetter must not be null.
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
    }

}
