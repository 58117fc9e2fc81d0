/*
 * Holds one chat user row: a database id plus number, nickname, logo URL and IM user strings.
 * ChatUserEntityDao builds instances with the five-argument constructor and refreshes them through
 * the setters. Equality looks only at the four strings, not the id, and accepts either another
 * ChatUserEntity or a User, so a stored row can be matched against a user object.
 */
package com.valvivio.video.chat_new.greendao;

import com.valvivio.video.bean.user.User;

public class ChatUserEntity {

    public static final String KEY_IM_USER   = "key_im_user";
    /**
     * Boxed so that null can mean "not yet stored"; ChatUserEntityDao.hasKey treats null as no
     * key, and updateKeyAfterInsert fills it in after an insert.
     */
    private Long               id;

    private String             number;

    private String             nickname;

    private String             logourl;

    private String             imUser;

    public static final  String KEY_IM_NICKNAME = "key_im_nickname";

    /**
     * Argument order matches the column order that ChatUserEntityDao.readEntity reads from the
     * cursor.
     */
    public  ChatUserEntity(final Long id,
                           final String number,
                           final String nickname,
                           final String logourl,
                           final String imUser) {
        this.id = id;
        this.number = number;
        this.nickname = nickname;
        this.logourl = logourl;
        this.imUser = imUser;
    }

    public ChatUserEntity() {
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ChatUserEntity) {
            ChatUserEntity user = (ChatUserEntity) o;
            // The id is left out, so two rows with the same four strings but different ids compare
            // equal.
            return eq(nickname, user.getNickname())
                    && eq(number, user.getNumber())
                    && eq(logourl, user.getLogourl())
                    && eq(imUser, user.getImUser());
        } else if (o instanceof User) {
            User user = (User) o;
            // For a User, number is compared with getName and imUser with getNew_imuser.
            return eq(nickname, user.getNickname())
                    && eq(number, user.getName())
                    && eq(logourl, user.getLogourl())
                    && eq(imUser, user.getNew_imuser());
        }
        return false;
    }

    protected boolean eq(String lhs, String rhs) {
        // A null left side always gives false, so an entity with any of the four fields null
        // equals nothing, not even itself.
        return lhs != null && lhs.equals(rhs);
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The primitive overload is the one chosen by ChatUserEntityDao.updateKeyAfterInsert, which
     * passes a long rowId; readEntity's conditional expression is a Long and goes to setId(Long).
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogourl() {
        return this.logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImUser() {
        return this.imUser;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Fields print in a different order from the columns; for example, id 3, imUser "u1",
        // number "100", nickname "Ann" and no logo give "3 , u1 , 100 , Ann , null".
        return id + " , " + imUser + " , " + number + " , " + nickname + " , " + logourl;
    }


}
