/*
 * Gives each session its own DAO for chat messages, chat rooms and chat users. Each DAO is built
 * from a clone of the master's config, so its identity-scope cache belongs to this session alone.
 * registerDao links each entity class to its DAO, which lets the base session's generic operations
 * find the right one. clear empties all three caches at once.
 */
package com.valvivio.video.chat_new.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chatUserEntityDaoConfig;
    private final DaoConfig chatMessageEntityDaoConfig;
    private final DaoConfig chatRoomEntityDaoConfig;
    private final ChatMessageEntityDao chatMessageEntityDao;
    private final ChatRoomEntityDao chatRoomEntityDao;
    private final ChatUserEntityDao chatUserEntityDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each config is cloned and its identity scope set up before any DAO is built from it, so
        // sessions from the same master keep separate caches.
        chatMessageEntityDaoConfig = daoConfigMap.get(ChatMessageEntityDao.class).clone();
        chatMessageEntityDaoConfig.initIdentityScope(type);
        chatRoomEntityDaoConfig = daoConfigMap.get(ChatRoomEntityDao.class).clone();
        chatRoomEntityDaoConfig.initIdentityScope(type);
        chatUserEntityDaoConfig = daoConfigMap.get(ChatUserEntityDao.class).clone();
        chatUserEntityDaoConfig.initIdentityScope(type);
        chatMessageEntityDao = new ChatMessageEntityDao(chatMessageEntityDaoConfig, this);
        chatRoomEntityDao = new ChatRoomEntityDao(chatRoomEntityDaoConfig, this);
        chatUserEntityDao = new ChatUserEntityDao(chatUserEntityDaoConfig, this);
        // Maps each entity class to its DAO for the base class's class-based operations, such as
        // insert and load.
        registerDao(ChatMessageEntity.class, chatMessageEntityDao);
        registerDao(ChatRoomEntity.class, chatRoomEntityDao);
        registerDao(ChatUserEntity.class, chatUserEntityDao);
    }
    
    /**
     * After this, loads read from the database again instead of returning cached objects.
     */
    public void clear() {
        chatMessageEntityDaoConfig.clearIdentityScope();
        chatRoomEntityDaoConfig.clearIdentityScope();
        chatUserEntityDaoConfig.clearIdentityScope();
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
