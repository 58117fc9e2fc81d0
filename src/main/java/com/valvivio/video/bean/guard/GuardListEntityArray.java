/*
 * Carries a guard list split into four groups (list, super managers, managers and users), each a
 * list of GuardEntity. GuardEntity keeps several values under both a snake_case and a camelCase
 * field. Its getters return the snake_case value unless that is 0, false or empty, and in that
 * case they fall back to the camelCase one. Some setters write both spellings and some write only
 * the snake_case one.
 */
package com.valvivio.video.bean.guard;

import android.text.TextUtils;

import com.valvivio.video.bean.BaseEntityArray;

import java.util.List;

public class GuardListEntityArray extends BaseEntityArray {

    /**
     * Any of the four group lists is null until set, and the getters return it unchanged.
     */
    private List<GuardEntity> list; // 贵宾席
    private List<GuardEntity> superManagers; // 超级管理员
    private List<GuardEntity> managers; // 管理员
    private List<GuardEntity> users; // 用户

    public List<GuardEntity> getList() {
        return list;
    }

    public void setList(List<GuardEntity> list) {
        this.list = list;
    }

    public List<GuardEntity> getSuperManagers() {
        return superManagers;
    }

    public void setSuperManagers(List<GuardEntity> superManagers) {
        this.superManagers = superManagers;
    }

    public List<GuardEntity> getManagers() {
        return managers;
    }

    public void setManagers(List<GuardEntity> managers) {
        this.managers = managers;
    }

    public List<GuardEntity> getUsers() {
        return users;
    }

    public void setUsers(List<GuardEntity> users) {
        this.users = users;
    }

    /**
     * Codes 1 to 3 for guard type, the same numbering that the guardian_type field comment uses.
     */
    public static final int TYPE_GUARD_SILENT = 1;
    public static final int TYPE_GUARD_LIFE = 2;
    public static final int TYPE_GUARD_LOVE = 3;

    public static class GuardEntity {
        private int guardianType;
        private String gender;
        private String name;
        private String nickname;
        private String logourl;
        private int type;
        private int level;
        private String signature;
        private boolean isFollowed;
        private long expireTime;
        private int certification;
        private int guardianLevel;

        public static final int TYPE_GUARD = 1;
        public static final int TYPE_MANAGER = 2;

        /**
         * Returns guardian_level when it is nonzero, else guardianLevel. So guardian_level 0 with
         * guardianLevel 3 returns 3, while -1 is returned as is.
         */
        public int getGuardian_level() {
            return guardian_level == 0 ? guardianLevel : guardian_level;
        }

        public void setGuardian_level(int guardian_level) {
            this.guardian_level = guardian_level;
        }

        private int guardian_level; //守护等级，-1：未开启，0：无，1：白银，2：黄金，3：白金，4：钻石，5：皇钻

        /**
         * The same zero fallback: an expire_time of 0 yields expireTime.
         */
        public long getExpire_time() {
            return expire_time == 0 ? expireTime : expire_time;
        }

        public void setExpire_time(long expire_time) {
            this.expire_time = expire_time;
        }

        private long expire_time; //守护过期时间戳，单位毫秒

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A null or empty logourl falls back to logoUrl; setLogourl fills both, so after a set the
         * two agree.
         */
        public String getLogourl() {
            return TextUtils.isEmpty(logourl) ? logoUrl : logourl;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
            this.logoUrl = logourl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getGuardian_type() {
            return guardian_type == 0 ? guardianType : guardian_type;
        }

        public void setGuardian_type(int guardian_type) {
            this.guardian_type = guardian_type;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        /**
         * A nonzero is_followed wins; otherwise the boolean gives 1 or 0. For example,
         * setIs_followed(2) stores 2 but sets isFollowed to false, and this getter still returns
         * 2.
         */
        public int getIs_followed() {
            if (is_followed == 0) {
                return isFollowed ? 1 : 0;
            }
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
            this.isFollowed = is_followed == 1;
        }

        public int getCertification() {
            return certification;
        }

        public void setCertification(int certification) {
            this.certification = certification;
        }

        private int guardian_type; //守护类型，未开启：-1，静音：1，生命：2，爱情：3
        private int guardianId; //守护ID
        private String logoUrl;
        private boolean isManager;
        private int is_followed; //0 没有关注 1关注了
        private boolean is_manager; //是否是普通管理员

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * True if either flag is true; the setter writes both, so the result differs only when
         * isManager was filled on its own.
         */
        public boolean isIs_manager() {
            return !is_manager ? isManager : is_manager;
        }

        public void setIs_manager(boolean is_manager) {
            this.is_manager = is_manager;
            this.isManager = is_manager;
        }

    }
}
