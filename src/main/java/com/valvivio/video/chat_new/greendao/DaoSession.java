package com.valvivio.video.chat_new.greendao;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.b.a;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends c_2 {

    private final a chatUserEntityDaoConfig;
    private final a chatMessageEntityDaoConfig;
    private final a chatRoomEntityDaoConfig;
    private final ChatMessageEntityDao chatMessageEntityDao;
    private final ChatRoomEntityDao chatRoomEntityDao;
    private final ChatUserEntityDao chatUserEntityDao;

    /**
     * daoConfigMap must hold an entry for each of the three DAO classes, or construction throws a
     * NullPointerException. Each config gets this session's identity scope type before its DAO is
     * built from it.
     */
    public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, a> daoConfigMap) {
        super(db);
        chatMessageEntityDaoConfig = daoConfigMap.get(ChatMessageEntityDao.class).a();
        chatMessageEntityDaoConfig.a(type);
        chatRoomEntityDaoConfig = daoConfigMap.get(ChatRoomEntityDao.class).a();
        chatRoomEntityDaoConfig.a(type);
        chatUserEntityDaoConfig = daoConfigMap.get(ChatUserEntityDao.class).a();
        chatUserEntityDaoConfig.a(type);
        chatMessageEntityDao = new ChatMessageEntityDao(chatMessageEntityDaoConfig, this);
        chatRoomEntityDao = new ChatRoomEntityDao(chatRoomEntityDaoConfig, this);
        chatUserEntityDao = new ChatUserEntityDao(chatUserEntityDaoConfig, this);
        // Lets the session look up the DAO for a given entity class.
        registerDao(ChatMessageEntity.class, chatMessageEntityDao);
        registerDao(ChatRoomEntity.class, chatRoomEntityDao);
        registerDao(ChatUserEntity.class, chatUserEntityDao);
    }
    
    /**
     * Covers all three configs. Add a line here when another DAO is registered.
     */
    public void clear() {
        chatMessageEntityDaoConfig.c();
        chatRoomEntityDaoConfig.c();
        chatUserEntityDaoConfig.c();
    }

    public ChatMessageEntityDao getChatMessageEntityDao() {
        return chatMessageEntityDao;
    }

    public ChatRoomEntityDao getChatRoomEntityDao() {
        return chatRoomEntityDao;
    }

    public ChatUserEntityDao getChatUserEntityDao() {
        return chatUserEntityDao;
    }

}
