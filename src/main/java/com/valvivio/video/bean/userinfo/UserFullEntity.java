/*
 * Extends the base user entity with counts, links, IM token, user token, tags and login bindings,
 * and adds them to the User built by the parent's getUser. Tags and bindings arrive as the nested
 * TagBean and AuthBean shapes. getTagEntities and getAuthEntities convert them into the TagEntity
 * and User.AuthEntity lists that User stores. TagBean's name field is bound to the JSON key "name"
 * through a Gson annotation.
 */
package com.valvivio.video.bean.userinfo;

import com.google.gson.annotations.SerializedName;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.chat.IMTokenEntity;
import com.valvivio.video.bean.user.User;

import java.util.ArrayList;
import java.util.List;

public class UserFullEntity extends UserBaseEntity {
    private int livingCount;
    private int imagesCount;
    private boolean living;
    private String shareUrl;
    private String inviteUrl;
    private int trendsCount;
    /**
     * Kept only on this entity; getUser does not copy it to the User.
     */
    private int fansGroupType;
    private IMTokenEntity imTokenInfo;
    private List<TagBean> tag;
    private List<AuthBean> auth;
    private String userToken;

    public int getFansGroupType() {
        return fansGroupType;
    }

    public void setFansGroupType(int fansGroupType) {
        this.fansGroupType = fansGroupType;
    }

    /**
     * Runs the parent mapping first, so it returns the same cached User, then sets the fields that
     * only this class has. The tag and auth lists are rebuilt on each call, so the User gets new
     * list objects every time and drops the lists it held before.
     */
    @Override
    public User getUser() {
        User user = super.getUser();
        user.setLiving_count(livingCount);
        user.setImages_count(imagesCount);
        // The boolean living becomes the int 1 or 0 that User stores.
        user.setLiving(living ? 1 : 0);
        user.setShare_url(shareUrl);
        user.setInvite_url(inviteUrl);
        user.setTrendsCount(trendsCount);
        user.setIm_token_info(imTokenInfo);
        user.setUser_token(userToken);
        user.setTags(getTagEntities());
        user.setAuth(getAuthEntities());
        return user;
    }

    public int getLivingCount() {
        return livingCount;
    }

    public void setLivingCount(int livingCount) {
        this.livingCount = livingCount;
    }

    public int getImagesCount() {
        return imagesCount;
    }

    public void setImagesCount(int imagesCount) {
        this.imagesCount = imagesCount;
    }

    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public IMTokenEntity getImTokenInfo() {
        return imTokenInfo;
    }

    public void setImTokenInfo(IMTokenEntity imTokenInfo) {
        this.imTokenInfo = imTokenInfo;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    /**
     * Returns null, not an empty list, when tag is null; an empty tag list gives an empty new
     * list. Each TagBean becomes a new TagEntity, e.g. id 3 with name "a" gives TagEntity(3, "a").
     */
    public List<TagEntity> getTagEntities() {
        List<TagEntity> list = null;
        if (this.tag != null) {
            list = new ArrayList<>();
            for (TagBean tag : tag) {
                list.add(tag.getTagEntity());
            }
        }
        return list;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    public List<AuthBean> getAuth() {
        return auth;
    }

    /**
     * Same null rule as getTagEntities: null in gives null out. A null element in auth throws
     * NullPointerException at getAuthEntity.
     */
    public List<User.AuthEntity> getAuthEntities() {
        List<User.AuthEntity> list = null;
        if (this.auth != null) {
            list = new ArrayList<>();
            for (AuthBean authBean : auth) {
                list.add(authBean.getAuthEntity());
            }
        }
        return list;
    }

    public void setAuth(List<AuthBean> auth) {
        this.auth = auth;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public static class TagBean {

        private int id;
        /**
         * Gson reads and writes this field under the JSON key "name" instead of nameX.
         */
        @SerializedName("name")
        private String nameX;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNameX() {
            return nameX;
        }

        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        public TagEntity getTagEntity() {
            return new TagEntity(id, nameX);
        }
    }

    public static class AuthBean {

        private String authType;
        private String token;

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Fills only type and token. uid and expire_time stay null, and login and userPendant stay
         * 0, so login reads as LOGIN_IS_NOT_LOGIN.
         */
        public User.AuthEntity getAuthEntity() {
            User.AuthEntity authEntity = new User.AuthEntity();
            authEntity.setType(authType);
            authEntity.setToken(token);
            return authEntity;
        }
    }
}
