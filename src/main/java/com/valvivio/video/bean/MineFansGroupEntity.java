/*
 * Holds one row of fan-group data: group identity (fid, uid, name, groupName, logos), member count
 * and monthly rank, experience totals, level, expiry time and several boolean flags. A dataType
 * code marks the row as the user's own group, an ordinary list entry or empty data. Values pass
 * through one-field getters and setters, and no method derives or checks anything. Keeping
 * dataType in line with the other fields falls to the code that builds the object.
 */
package com.valvivio.video.bean;

import java.util.List;

/**
 * 我的粉丝团
 *
 */
public class MineFansGroupEntity {
    /**
     * Codes for dataType, as its field note lists them: 1 the user's own fan group, 2 an ordinary
     * list entry, 3 empty data; the separate type field has no constant here.
     */
    public static final int MINE_GROUP = 1;
    public static final int COMMON_LIST = 2;
    public static final int EMPTY_DATA = 3;

    private int type;
    private boolean isAnchor;
    private boolean followed;
    private String groupName;
    private long uid;
    private long memberCount;
    private String logoUrl;
    private int dataType;//数据类型，1：我的粉丝团；2：普通列表；3：空数据
    private boolean stealth;
    private boolean showRenew;
    private int monthRank;//公会的全站月度排行
    private long monthTotalExp;//本月公会获得的所有经验
    private String nickName;
    private long accompanyDay;
    private long expOfMonth;//亲密值
    private long expOfAll;
    private int level;
    private String name;
    /**
     * logoList holds several logo strings next to the single logoUrl; the setter stores the given
     * list reference as it is, so later changes to that list show through getLogoList.
     */
    private List<String> logoList;
    private long fid;
    /**
     * expireAt is a plain long; no unit is stated or checked in this class.
     */
    private long expireAt;//失效时间
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getExpOfMonth() {
        return expOfMonth;
    }

    public void setExpOfMonth(long expOfMonth) {
        this.expOfMonth = expOfMonth;
    }

    public long getExpOfAll() {
        return expOfAll;
    }

    public void setExpOfAll(long expOfAll) {
        this.expOfAll = expOfAll;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * isStealth and getStealth return the same field, as do isShowRenew and getShowRenew, so
     * either form reads one value; only the get forms have matching setters.
     */
    public boolean isStealth() {
        return stealth;
    }

    public boolean isShowRenew() {
        return showRenew;
    }

    public long getMonthTotalExp() {
        return monthTotalExp;
    }

    public void setMonthTotalExp(long monthTotalExp) {
        this.monthTotalExp = monthTotalExp;
    }

    public int getMonthRank() {
        return monthRank;
    }

    public void setMonthRank(int monthRank) {
        this.monthRank = monthRank;
    }

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean getStealth() {
        return stealth;
    }

    public void setStealth(boolean stealth) {
        this.stealth = stealth;
    }

    public boolean getShowRenew() {
        return showRenew;
    }

    public void setShowRenew(boolean showRenew) {
        this.showRenew = showRenew;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public long getAccompanyDay() {
        return accompanyDay;
    }

    public void setAccompanyDay(long accompanyDay) {
        this.accompanyDay = accompanyDay;
    }

    public List<String> getLogoList() {
        return logoList;
    }

    public void setLogoList(List<String> logoList) {
        this.logoList = logoList;
    }

    /**
     * getAnchor and setAnchor read and write the isAnchor field; the accessor names drop the is
     * prefix the field has.
     */
    public boolean getAnchor() {
        return isAnchor;
    }

    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
