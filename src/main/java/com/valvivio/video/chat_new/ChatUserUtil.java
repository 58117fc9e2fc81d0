/*
 * Caches chat user profiles (IM user, number, nickname, logo URL) in the local greenDAO table.
 * Each save looks up an existing row and updates it in place, inserting only when nothing matches.
 * Unlike ChatRoomUtil, the two save methods let database exceptions reach the caller.
 */
package com.valvivio.video.chat_new;

import android.text.TextUtils;

import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.chat_new.greendao.ChatUserEntityDao;
import com.valvivio.video.chat_new.greendao.DaoSession;

public class ChatUserUtil {

    //将用户信息保存在缓存中
    public static void saveUserinfoToCache(ChatUserEntity user) {
        if (user != null) {
            DaoSession daoSession = YZBApplication.getDaoSession();
            ChatUserEntity oldUser = null;
            if (user.getId() != null) {
                oldUser = daoSession.getChatUserEntityDao()
                        .load(user.getId());
            }
            if (oldUser == null) {
                oldUser = getChatUserinfo(user.getImUser());
            }
            if (oldUser == null) {
                oldUser = getChatUserinfoByNumber(user.getNumber());
            }
            // Only non-empty incoming fields overwrite the stored ones. A partial entity such as a
            // nickname-only update keeps the cached logo and number.
            if (oldUser != null) {
                if (!TextUtils.isEmpty(user.getNickname())) {
                    oldUser.setNickname(user.getNickname());
                }
                if (!TextUtils.isEmpty(user.getImUser())) {
                    oldUser.setImUser(user.getImUser());
                }
                if (!TextUtils.isEmpty(user.getLogourl())) {
                    oldUser.setLogourl(user.getLogourl());
                }
                if (!TextUtils.isEmpty(user.getNumber())) {
                    oldUser.setNumber(user.getNumber());
                }
                daoSession.getChatUserEntityDao().update(oldUser);
            } else {
                // Inserts the caller's own entity object when no match exists.
                daoSession.getChatUserEntityDao().insert(user);
            }
        }
    }

    public static ChatUserEntity getChatUserinfo(String imUser) {
        if (!TextUtils.isEmpty(imUser)) {
            // limit(1) means unique() sees at most one row, so duplicate IM users give the first
            // row instead of an exception.
            return YZBApplication.getDaoSession().getChatUserEntityDao().queryBuilder()
                    .where(ChatUserEntityDao.Properties.ImUser.eq(imUser))
                    .limit(1).build().unique();
        }
        return null;
    }

    public static ChatUserEntity getChatUserinfoByNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            return YZBApplication.getDaoSession().getChatUserEntityDao().queryBuilder()
                    .where(ChatUserEntityDao.Properties.Number.eq(number))
                    .limit(1).build().unique();
        }
        return null;
    }

    /**
     * Maps User.name into the number column and new_imuser into the IM user column. Both must be
     * non-empty or nothing is saved.
     */
    public static void saveUserinfoToCache(User user) {
        if (user == null || TextUtils.isEmpty(user.getNew_imuser()) || TextUtils.isEmpty(user.getName())) {
            return;
        }
        DaoSession daoSession = YZBApplication.getDaoSession();
        ChatUserEntity oldUser = getChatUserinfo(user.getNew_imuser());
        if (oldUser != null  ) {
            if (!oldUser.equals(user)){//值不相等时进行更新
                // Unlike the entity overload, all four fields are copied even when empty, so a
                // blank nickname or logo clears the cached value.
                oldUser.setLogourl(user.getLogourl());
                oldUser.setNumber(user.getName());
                oldUser.setImUser(user.getNew_imuser());
                oldUser.setNickname(user.getNickname());
                daoSession.getChatUserEntityDao().update(oldUser);
            }
        } else {
            ChatUserEntity newUser = new ChatUserEntity();
            newUser.setImUser(user.getNew_imuser());
            newUser.setNumber(user.getName());
            newUser.setLogourl(user.getLogourl());
            newUser.setNickname(user.getNickname());
            daoSession.getChatUserEntityDao().insert(newUser);
        }
    }

    /**
     * Renames a cached user's number. If no row has the old number, or the lookup or update
     * throws, the call does nothing.
     */
    public static void updateUserNumber(String number, String newNumber) {
        try {
            DaoSession daoSession = YZBApplication.getDaoSession();
            ChatUserEntity user = getChatUserinfoByNumber(number);
            if (user != null) {
               user.setNumber(newNumber);
                daoSession.update(user);
            }
        } catch (Exception e) {

        }
    }
}
