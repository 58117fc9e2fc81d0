/*
 * Display data for one seated user: name, nickname and logo, the ecoin for the next step, a level,
 * rankings, VIP, guarding and noble levels, and a stealth flag. All state is plain fields with
 * getters and setters; nothing is computed.
 */
package com.valvivio.video.bean.video;

/**
 * 座位用户信息
 */
public class SingleSeatInfoEntity {
    /**
     * Level codes 1 to 3 that line up with SeatInfoEntity's three slots; the level field is a
     * plain int and can hold other values.
     */
    public static final int LEVEL1 = 1;
    public static final int LEVEL2 = 2;
    public static final int LEVEL3 = 3;
    /**
     * name and nickname are separate fields, and neither getter falls back to the other.
     */
    private String name;
    private String logourl;
    private String nickname;
    /**
     * An int amount stored as sent; it is not derived from level here.
     */
    private int next_ecoin;
    private int level;
    private int rice_ranking;//米粉排名
    private int vip_level;
    private int guarding_level;//守护等级
    private int gt;//送礼排名
    /**
     * False unless set.
     */
    private boolean live_stealth;
    private int noble_level;   //贵族标志 0，1，2，3

    public int getGuarding_level() {
        return guarding_level;
    }

    public void setGuarding_level(int guarding_level) {
        this.guarding_level = guarding_level;
    }

    public int getGt() {
        return guarding_level;
    }

    public void setGt(int guarding_level) {
        this.guarding_level = guarding_level;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getRice_ranking() {
        return rice_ranking;
    }

    public void setRice_ranking(int rice_ranking) {
        this.rice_ranking = rice_ranking;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public boolean isLive_stealth() {
        return live_stealth;
    }

    public void setLive_stealth(boolean live_stealth) {
        this.live_stealth = live_stealth;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNext_ecoin(int next_ecoin) {
        this.next_ecoin = next_ecoin;
    }

    public int getNext_ecoin() {
        return next_ecoin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
