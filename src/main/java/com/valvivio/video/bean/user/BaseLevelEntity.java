/*
 * Holds the ranking and level values shared by user entities and defines their natural order
 * through compareTo, which subclasses such as NewRankUserEntity inherit. getVip and getRealVip
 * read different sources: the first derives a 0 or 1 flag from certification, and the second
 * returns what setVip stored. Fields default to 0 or false, and the public uui list is null until
 * assigned.
 */
package com.valvivio.video.bean.user;

import com.valvivio.video.bean.UUI;

import java.util.List;

public class BaseLevelEntity implements Comparable<BaseLevelEntity> {
    /**
     * The eight type codes 1 to 8 are plain int constants, and nothing in this class reads them.
     */
    public static final int USER_LEVEL_TYPE_LEVEL = 1; //用户等级
    public static final int USER_LEVEL_TYPE_VIP_LEVEL = 2; //VIP等级
    public static final int USER_LEVEL_TYPE_ANCHOR_LEVEL = 3; //主播等级
    public static final int USER_LEVEL_TYPE_AUTHORITY_VIP_LEVEL = 4; //官V
    public static final int USER_LEVEL_TYPE_NOBLE_LEVEL = 5; //贵族等级 （头像框的等级）
    public static final int USER_LEVEL_TYPE_NOBLE_JOIN_LEVEL = 6; //贵族入场等级
    public static final int USER_LEVEL_TYPE_NOBLE_HEAD_LEVEL = 7; //贵族头像框等级
    public static final int USER_LEVEL_TYPE_NOBLE_INFO_LEVEL = 8; //贵族信息展示等级
    /**
     * This field is protected so subclasses can read it directly, and it is the third key compared
     * in compareTo.
     */
    protected int gt;//月送出虾米排名
    private int vip;
    private int level;
    private int vip_level;
    private int anchor_level;
    private int certification;  // 参考 UserEntity.CERTIFICATION_NONE 等
    private int riceRanking = 0;
    private int riceYearRanking = 0;
    private int noble_level;
    private boolean isLiveStealth; // 直播是否隐身
    /**
     * This list is public and mutable, toString leaves it out, and it stays null until a caller
     * assigns it.
     */
    public List<UUI> uui; // 'VIP': 普通VIP, 'TKVIP': 官V, 'HOT': 热门user,message

    public boolean isLiveStealth() {
        return isLiveStealth;
    }

    public void setLiveStealth(boolean liveStealth) {
        isLiveStealth = liveStealth;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    //获取vip状态
    public int getVip() {
        // Returns 1 for any positive certification and 0 otherwise, without reading the vip field.
        // For example, certification 2 gives 1, while 0 or a negative value gives 0.
        return certification > 0 ? 1 : 0;
    }

    //设置联合贵族之后的vip
    public void setVip(int vip) {
        // Stores into vip, which only getRealVip and toString read.
        this.vip = vip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getAnchor_level() {
        return anchor_level;
    }

    public void setAnchor_level(int anchor_level) {
        this.anchor_level = anchor_level;
    }

    public int getRiceRanking() {
        return riceRanking;
    }

    public void setRiceRanking(int riceRanking) {
        this.riceRanking = riceRanking;
    }

    public int getRiceYearRanking() {
        return riceYearRanking;
    }

    public void setRiceYearRanking(int riceYearRanking) {
        this.riceYearRanking = riceYearRanking;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public int getGt() {
        return gt;
    }

    public void setGt(int gt) {
        this.gt = gt;
    }

    /**
     * Returns the value stored by setVip, unlike getVip, which derives its answer from
     * certification.
     */
    public int getRealVip() {
        return vip;
    }

    /**
     * Orders ascending by riceRanking, then riceYearRanking, gt, noble_level, vip_level and level,
     * moving to the next key only on a tie. For example, if this has riceRanking 3 and
     * riceYearRanking 1 while o has 3 and 5, the first key ties and 1 < 5 gives -1. anchor_level,
     * certification, vip, isLiveStealth and uui never take part, so a TreeSet or TreeMap keeps
     * only one of two objects that differ just there. A null argument throws NullPointerException
     * at the first getter call.
     */
    @Override
    public int compareTo(BaseLevelEntity o) {
        if (this.riceRanking > o.getRiceRanking()) {
            return 1;
        } else if (this.riceRanking < o.getRiceRanking()) {
            return -1;
        } else {
            if (this.riceYearRanking > o.getRiceYearRanking()) {
                return 1;
            } else if (this.riceYearRanking < o.getRiceYearRanking()) {
                return -1;
            } else {
                if (this.gt > o.getGt()) {
                    return 1;
                } else if (this.gt < o.getGt()) {
                    return -1;
                } else {
                    if (this.noble_level > o.getNoble_level()) {
                        return 1;
                    } else if (this.noble_level < o.getNoble_level()) {
                        return -1;
                    } else {
                        if (this.vip_level > o.getVip_level()) {
                            return 1;
                        } else if (this.vip_level < o.getVip_level()) {
                            return -1;
                        } else {
                            if (this.level > o.getLevel()) {
                                return 1;
                            } else if (this.level < o.getLevel()) {
                                return -1;
                            } else {
                                // This branch is reached only when all six keys match.
                                return 0;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Includes every scalar field but leaves out uui.
        return "BaseLevelEntity{" +
                "vip=" + vip +
                ", level=" + level +
                ", vip_level=" + vip_level +
                ", anchor_level=" + anchor_level +
                ", certification=" + certification +
                ", riceRanking=" + riceRanking +
                ", riceYearRanking=" + riceYearRanking +
                ", gt=" + gt +
                ", noble_level=" + noble_level +
                ", isLiveStealth=" + isLiveStealth +
                '}';
    }
}
