/*
 * Adds levels, profile text, counts, stealth flags, guild and fan group data to the simple user
 * fields, and turns the set into a User through getUser. getUser keeps one cached User in mUser
 * and rewrites the mapped fields on every call, so each call returns the same object holding the
 * current values. UserFullEntity extends the mapping by calling this version first and then
 * setting its own fields.
 */
package com.valvivio.video.bean.userinfo;

import com.valvivio.video.bean.GuildUserInfoEntity;
import com.valvivio.video.bean.user.User;

public class UserBaseEntity extends UserSimpleEntity {
    protected int level;
    protected int vipLevel;
    protected int anchorLevel;
    protected String gender;
    protected String signature;
    protected String birthday;
    protected String acLocation;
    protected String titleName;
    protected int titleColor;
    protected int followCount;
    protected int fansCount;
    protected boolean blocked;
    protected int nobleLevel;
    protected boolean liveStealth;
    protected boolean listStealth;
    protected GuildUserInfoEntity guildTag;
    protected String location;
    protected int certification;
    /**
     * Private, unlike the protected fields above. getUser copies neither these fan group fields
     * nor blocked into the User.
     */
    private String fansGroupName;
    private int fansGroupLevel;
    private int userPendant;

    public int getUserPendant() {
        return userPendant;
    }

    public void setUserPendant(int userPendant) {
        this.userPendant = userPendant;
    }

    public String getFansGroupName() {
        return fansGroupName;
    }

    public void setFansGroupName(String fansGroupName) {
        this.fansGroupName = fansGroupName;
    }

    public int getFansGroupLevel() {
        return fansGroupLevel;
    }

    public void setFansGroupLevel(int fansGroupLevel) {
        this.fansGroupLevel = fansGroupLevel;
    }

    /**
     * Cache for getUser. It is protected so subclasses reach the same instance, and once created
     * it lasts as long as this entity.
     */
    protected User mUser;

    /**
     * The first call creates a User; later calls reuse it and overwrite only the fields set below.
     * Values a caller put in other fields, such as score or sessionid, survive, while mapped
     * fields are reset to this entity's values. A caller holding an earlier result sees it change
     * after the next call, because it is the same object.
     */
    public User getUser() {
        if (mUser == null) {
            mUser = new User();
        }
        // Name, nickname, logo and IM user are read through super, so any override of those
        // getters in this class or a subclass is bypassed.
        mUser.setName(super.getName());
        mUser.setNickname(super.getNickname());
        mUser.setLogourl(super.getLogoUrl());
        mUser.setNew_imuser(super.getImUser());
        // User stores following as an int, so true becomes 1 and false becomes 0.
        mUser.setFollowed(super.isFollowed() ? 1 : 0);
        mUser.setLevel(level);
        mUser.setVip_level(vipLevel);
        mUser.setAnchor_level(anchorLevel);
        mUser.setGender(gender);
        mUser.setSignature(signature);
        mUser.setBirthday(birthday);
        mUser.setAclocation(acLocation);
        mUser.setTitle_name(titleName);
        mUser.setTitle_color(titleColor);
        mUser.setFollow_count(followCount);
        mUser.setFans_count(fansCount);
        mUser.setNoble_level(nobleLevel);
        mUser.setLiveStealth(listStealth);
        mUser.setLive_stealth(liveStealth);
        // The guild tag is passed by reference, so the User and this entity share one
        // GuildUserInfoEntity.
        mUser.setGuild_tag(guildTag);
        mUser.setLocation(location);
        mUser.setCertification(certification);
        mUser.setUserPendant(userPendant);
        return mUser;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAcLocation() {
        return acLocation;
    }

    public void setAcLocation(String acLocation) {
        this.acLocation = acLocation;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public boolean isLiveStealth() {
        return liveStealth;
    }

    public void setLiveStealth(boolean liveStealth) {
        this.liveStealth = liveStealth;
    }

    public boolean isListStealth() {
        return listStealth;
    }

    public void setListStealth(boolean listStealth) {
        this.listStealth = listStealth;
    }

    public GuildUserInfoEntity getGuildTag() {
        return guildTag;
    }

    public void setGuildTag(GuildUserInfoEntity guildTag) {
        this.guildTag = guildTag;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }
}
