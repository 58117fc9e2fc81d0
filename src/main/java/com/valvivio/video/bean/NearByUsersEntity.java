package com.valvivio.video.bean;

public class NearByUsersEntity {
    private int distance;
    private String gender;
    private int level;
    private String location;
    private String logourl;
    private String name;
    private String nickname;

    public int getDistance() {
        return distance;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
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
}
