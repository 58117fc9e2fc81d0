package com.valvivio.video.bean.guard;

public class GuardUserEntity {
    private long expireTime;
    private int guardianId;
    private int guardianLevel;
    private int guardianType;
    private int level;
    private String logoUrl;
    private String name;
    private String nickname;
    private boolean followed;

    public long getExpireTime() {
        return expireTime;
    }

    public int getGuardianId() {
        return guardianId;
    }

    public int getGuardianLevel() {
        return guardianLevel;
    }

    public int getGuardianType() {
        return guardianType;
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

    public String getNickname() {
        return nickname;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
