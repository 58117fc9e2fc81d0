package com.valvivio.video.bean;

public class NewAssetsRankUserEntity {
    private int anchorLevel;
    private int cert;
    private String gender;
    private int level;
    private LiveEntity live;
    private String logoUrl;
    private String name;
    private String nickname;
    private int nobelLevel;
    private int pinned;
    private int rank;
    private long riceCoin;
    private boolean stealth;
    private String type;
    private int userPendant;
    private int vipLevel;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getCert() {
        return cert;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public LiveEntity getLive() {
        return live;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNobelLevel() {
        return nobelLevel;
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

    public long getRiceCoin() {
        return riceCoin;
    }

    public void setRiceCoin(long riceCoin) {
        this.riceCoin = riceCoin;
    }

    public boolean getStealth() {
        return stealth;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserPendant() {
        return userPendant;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public static class LiveEntity {
        private int perm;
        private String vid;

        public int getPerm() {
            return perm;
        }

        public String getVid() {
            return vid;
        }
    }
}
