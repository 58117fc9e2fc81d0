package com.valvivio.video.bean.user;

import java.io.Serializable;

import com.valvivio.video.bean.user.BaseLevelEntity;

public class BaseUserEntity extends BaseLevelEntity implements Serializable {
    private String aclocation;
    private int audio_count;
    private String birthday;
    private int fans_count;
    private int follow_count;
    private int followed;
    private String gender;
    private int living_count;
    private String location;
    private String logourl;
    private String name;
    private String nickname;
    private String signature;
    private int title_color;
    private String title_name;
    private int trendsCount;
    private int userPendant;
    private int images_count;

    public String getAclocation() {
        return aclocation;
    }

    public void setAclocation(String aclocation) {
        this.aclocation = aclocation;
    }

    public int getAudio_count() {
        return audio_count;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getLiving_count() {
        return living_count;
    }

    public void setLiving_count(int living_count) {
        this.living_count = living_count;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getTitle_color() {
        return title_color;
    }

    public void setTitle_color(int title_color) {
        this.title_color = title_color;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public int getUserPendant() {
        return userPendant;
    }

    public void setUserPendant(int userPendant) {
        this.userPendant = userPendant;
    }

    public void setImages_count(int images_count) {
        this.images_count = images_count;
    }
}
