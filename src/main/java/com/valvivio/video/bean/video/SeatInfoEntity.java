/*
 * Groups three seat records, level1, level2 and level3, each a SingleSeatInfoEntity.
 */
package com.valvivio.video.bean.video;

/**
 * 主播信息
 */
public class SeatInfoEntity {
    /**
     * Each level is its own object and may be null, so check it before reading its fields.
     * SingleSeatInfoEntity's LEVEL1 to LEVEL3 constants, 1 to 3, match these slots by name.
     */
    private SingleSeatInfoEntity level1;
    private SingleSeatInfoEntity level2;
    private SingleSeatInfoEntity level3;

    public SingleSeatInfoEntity getLevel1() {
        return level1;
    }

    public void setLevel1(SingleSeatInfoEntity level1) {
        this.level1 = level1;
    }

    public SingleSeatInfoEntity getLevel2() {
        return level2;
    }

    public void setLevel2(SingleSeatInfoEntity level2) {
        this.level2 = level2;
    }

    public SingleSeatInfoEntity getLevel3() {
        return level3;
    }

    public void setLevel3(SingleSeatInfoEntity level3) {
        this.level3 = level3;
    }
}
