package com.valvivio.video.bean.user;

import com.valvivio.video.bean.user.BaseLevelEntity;

public class RankUserEntity extends BaseLevelEntity {
    private long accumriceroll;
    private long costecoin;
    private String gender;
    private int index;
    private int list_stealth;
    private String logourl;
    private String name;
    private String nickname;
    private int permission;
    private int pinned;
    private int rank;
    private long riceroll;
    private String type;
    private String vid;
    private boolean center;
    private boolean defautData;

    public long getAccumriceroll() {
        return accumriceroll;
    }

    public void setAccumriceroll(long accumriceroll) {
        this.accumriceroll = accumriceroll;
    }

    public long getCostecoin() {
        return costecoin;
    }

    public String getGender() {
        return gender;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getList_stealth() {
        return list_stealth;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPermission() {
        return permission;
    }

    public int getPinned() {
        return pinned;
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getRiceroll() {
        return riceroll;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public boolean isCenter() {
        return center;
    }

    public void setCenter(boolean center) {
        this.center = center;
    }

    public boolean isDefautData() {
        return defautData;
    }

    public void setDefautData(boolean defautData) {
        this.defautData = defautData;
    }
}
