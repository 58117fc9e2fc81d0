/*
 * Describes one row of a ranking list, adding identity, display and amount fields to the ranking
 * values of BaseLevelEntity. Because compareTo is inherited, sorting rows uses riceRanking,
 * riceYearRanking, gt, noble_level, vip_level and level, not rank, riceroll or costecoin. The
 * String constants name rank types and the int constants name row kinds, and this class reads
 * neither group.
 */
package com.valvivio.video.bean.user;

public class NewRankUserEntity extends BaseLevelEntity {

    public static final String ASSETS_RANK_TYPE_ALL = "all";
    public static final String ASSETS_RANK_TYPE_MONTH_ALL = "monthall";
    public static final String ASSETS_RANK_TYPE_WEEK_ALL = "weekall";
    public static final String ASSETS_RANK_TYPE_RECEIVE = "receive";
    public static final String ASSETS_RANK_TYPE_SEND = "send";
    public static final String ASSETS_RANK_TYPE_MONTH_RECEIVE = "monthreceive";
    public static final String ASSETS_RANK_TYPE_MONTH_SEND = "monthsend";
    public static final String ASSETS_RANK_TYPE_WEEK_RECEIVE = "weekreceive";
    public static final String ASSETS_RANK_TYPE_WEEK_SEND = "weeksend";

    //自定义的未domain字段，固定值
    public static final int IS_HEADER = 1;     //头部
    /**
     * IS_PINNED and IS_TITLE_PINNED share the same comment but hold different values, 3 and 4.
     * Code that tests a row kind must therefore match the exact value.
     */
    public static final int IS_FOOTER = 2;     //脚部
    public static final int IS_PINNED = 3;     //悬停
    public static final int IS_TITLE_PINNED = 4; //悬停
    public static final int IS_HEADER_NEW = 5; //代替原有的header
    public static final int IS_TOP_3 = 6; //排行榜新item，主要是显示top3的item样式

    /**
     * Holds one of the IS_ codes, 1 to 6. It starts at 0, which matches none of them, so a row
     * built without setItemType matches no row kind.
     */
    private int itemType; // IS_HEADER or IS_PINNED
    private String vid;
    private int permission;
    private int list_stealth;
    private int pinned;
    private int rank;
    private String name;
    private String type;
    private String logourl;
    /**
     * riceroll, accumriceroll and costecoin are long, while uid and rank are int. Narrowing an
     * amount above 2147483647 into an int field wraps it to a wrong value.
     */
    private long riceroll;
    private int living;
    private long accumriceroll;
    private int uid;
    // 赠送金额
    private long costecoin;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public int getList_stealth() {
        return list_stealth;
    }

    public void setList_stealth(int list_stealth) {
        this.list_stealth = list_stealth;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getAccumriceroll() {
        return accumriceroll;
    }

    public void setAccumriceroll(long accumriceroll) {
        this.accumriceroll = accumriceroll;
    }

    /**
     * gender and nickname are declared among the accessors but behave like the other String
     * fields: each is null until set.
     */
    private String gender;

    private String nickname;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCostecoin(long costecoin) {
        this.costecoin = costecoin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUid() {
        return uid;
    }

    public long getCostecoin() {
        return costecoin;
    }

    public String getName() {
        return name;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getRiceroll() {
        return riceroll;
    }

    public void setRiceroll(long riceroll) {
        this.riceroll = riceroll;
    }
}
