/*
 * Holds a user's guard state and profile fields as plain values with one getter and one setter
 * each. Unlike the list and option beans, it has no fallback between field spellings.
 */
package com.valvivio.video.bean.guard;

public class GuardUserInfoEntity {

    /**
     * -1 and 0 are separate states, and an instance that was never set reads 0.
     */
    private int guardian_level; //守护等级，-1：未开启，0：无，无守护解锁，正常分级时：1：白银，2：黄金，3：白金，4：钻石，5：皇钻
    private int guardian_id;
    /**
     * Stored as an int, 0 or 1 by the related beans' convention; nothing here limits the value.
     */
    private int is_followed;
    private String name;
    private String nickname;
    private String logourl;
    /**
     * An instance that was never set reads 0, which matches none of the listed types.
     */
    private int guardian_type; //守护类型，未开启：-1，静音：1，生命：2，爱情：3
    private int level;
    /**
     * Defaults to 0, and nothing here tells 0 apart from a real timestamp.
     */
    private long expire_time; //守护过期时间戳，单位毫秒

    public int getGuardian_level() {
        return guardian_level;
    }

    public void setGuardian_level(int guardian_level) {
        this.guardian_level = guardian_level;
    }

    public int getGuardian_id() {
        return guardian_id;
    }

    public void setGuardian_id(int guardian_id) {
        this.guardian_id = guardian_id;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public int getGuardian_type() {
        return guardian_type;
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

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }
}
