package com.valvivio.video.bean;

public class FansRankEntity {
    private long exp;
    private String groupName;
    private int level;
    private String logoUrl;
    private String name;
    private String nickName;
    private int rank;
    private boolean stealth;

    public long getExp() {
        return exp;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getLevel() {
        return level;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean getStealth() {
        return stealth;
    }
}
