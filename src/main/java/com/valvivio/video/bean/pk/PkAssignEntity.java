package com.valvivio.video.bean.pk;

public class PkAssignEntity {
    private int anchorLevel;
    private int fansCount;
    private String gender;
    private String logoUrl;
    private String name;
    private String nickname;

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getGender() {
        return gender;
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
}
