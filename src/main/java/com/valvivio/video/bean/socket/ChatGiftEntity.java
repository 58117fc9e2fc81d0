/*
 * Holds one gift-style chat event as a plain record with getters and setters. The ten-argument
 * constructor fills nm, nk, ulg, gdid, gtp, gnm, gcnt, goodsPicUrl, goodsAniUrl and anitype, and
 * toString prints exactly those ten. cost, type, gm, the combo values, level and the distance
 * values stay at 0, false or null unless set separately. The static constants name integer
 * categories, which this class never reads itself.
 */
package com.valvivio.video.bean.socket;

public class ChatGiftEntity {
    /**
     * 表情.
     */
    public static final int GIFT_TYPE_EXPRESSION = 0;
    /**
     * 小游戏.
     */
    public static final int GIFT_GAME = 3;
    /**
     * 礼物
     */
    public static final int GIFT_TYPE_GIFT = 2;
    public static final int GIFT_TYPE_NOBLE = 7;
    public static final int GIFT_TYPE_GUARD = 8;
    public static final int GIFT_TYPE_GAME = 9;
    private String nm;

    private String nk;
    private String ulg;

    private int gtp;
    private String gnm;
    private int gcnt;
    private String goodsPicUrl;
    private String goodsAniUrl;
    private int anitype;

    /**
     * GIFT_TOOL sits among the instance fields but is a static constant in the same series as
     * those above.
     */
    public static final int GIFT_TOOL = 6;

    /**
     * 礼物ID.
     */
    public int gdid;
    /**
     * 广播消息
     */
    private String gcm;

    /**
     * type and gtp are separate ints, and nothing in this class links them.
     */
    private int type;

    private int cost;

    private String aud;

    private boolean ls;
    /**
     * 普通礼物=2，定制礼物=1
     */
    private int costtype;
    /**
     * gm 礼物的gm字段字符串或 表情为数字
     */
    private String gm;
    /**
     * 连击间隔
     */
    private long gintvl;
    /**
     * 连击排名
     */
    private long gcple;
    /**
     * gt : 1
     */
    private int gt;
    /**
     * level : 2
     */
    private int level;
    /**
     * nobleLevel : 2
     */
    private int nobleLevel;

    /**
     * distance_left : 0
     */
    private int distance_left;
    /**
     * distance_right : 0
     */
    private int distance_right;
    /**
     * distance_bottom : 2
     */
    private int distance_bottom;

    public String getGcm() {
        return gcm;
    }

    public void setGcm(String gcm) {
        this.gcm = gcm;
    }

    public String getGm() {
        return gm;
    }

    public void setGm(String gm) {
        this.gm = gm;
    }

    public long getGintvl() {
        return gintvl;
    }

    public void setGintvl(long gintvl) {
        this.gintvl = gintvl;
    }

    public long getGcple() {
        return gcple;
    }

    public void setGcple(long gcple) {
        this.gcple = gcple;
    }

    public int getGt() {
        return gt;
    }

    public void setGt(int gt) {
        this.gt = gt;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public int getDistance_left() {
        return distance_left;
    }

    public void setDistance_left(int distance_left) {
        this.distance_left = distance_left;
    }

    public int getDistance_right() {
        return distance_right;
    }

    public void setDistance_right(int distance_right) {
        this.distance_right = distance_right;
    }

    public int getDistance_bottom() {
        return distance_bottom;
    }

    public void setDistance_bottom(int distance_bottom) {
        this.distance_bottom = distance_bottom;
    }

    public String getAud() {
        return aud;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    public boolean isLs() {
        return ls;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCosttype() {
        return costtype;
    }

    public void setCosttype(int costtype) {
        this.costtype = costtype;
    }

    public int getAnitype() {
        return anitype;
    }

    public void setAnitype(int anitype) {
        this.anitype = anitype;
    }

    public String getGoodsAniUrl() {
        return goodsAniUrl;
    }

    public void setGoodsAniUrl(String goodsAniUrl) {
        this.goodsAniUrl = goodsAniUrl;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getNk() {
        return nk;
    }

    public void setNk(String nk) {
        this.nk = nk;
    }

    public String getUlg() {
        return ulg;
    }

    public void setUlg(String ulg) {
        this.ulg = ulg;
    }

    public int getGtp() {
        return gtp;
    }

    public void setGtp(int gtp) {
        this.gtp = gtp;
    }

    public String getGnm() {
        return gnm;
    }

    public void setGnm(String gnm) {
        this.gnm = gnm;
    }

    public int getGcnt() {
        return gcnt;
    }

    public void setGcnt(int gcnt) {
        this.gcnt = gcnt;
    }
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * The parameter order differs from the field order: anitype comes second, and gdid comes right
     * before gtp. Both are ints, so swapping those two arguments compiles and silently stores each
     * value in the other field.
     */
    public ChatGiftEntity(String nm, int anitype, String nk, String ulg, int gdid, int gtp, String gnm, int gcnt, String
            goodsPicUrl, String goodsAniUrl) {
        this.nm = nm;
        this.anitype = anitype;
        this.nk = nk;
        this.ulg = ulg;
        this.gdid = gdid;
        this.gtp = gtp;
        this.gnm = gnm;
        this.gcnt = gcnt;
        this.goodsPicUrl = goodsPicUrl;
        this.goodsAniUrl = goodsAniUrl;
    }
    /**
     * For setter-based filling. Every field keeps its default of 0, false or null.
     */
    public ChatGiftEntity() {
    }
    @Override
    public String toString() {
        // Prints under the label ChatGiftTypeEntity and covers only the ten constructor fields.
        return "ChatGiftTypeEntity{" +
                "nm='" + nm + '\'' +
                ", nk='" + nk + '\'' +
                ", ulg='" + ulg + '\'' +
                ", gdid=" + gdid +
                ", gtp=" + gtp +
                ", gnm='" + gnm + '\'' +
                ", gcnt=" + gcnt +
                ", goodsPicUrl='" + goodsPicUrl + '\'' +
                ", goodsAniUrl='" + goodsAniUrl + '\'' +
                ", anitype=" + anitype +
                '}';
    }
}
