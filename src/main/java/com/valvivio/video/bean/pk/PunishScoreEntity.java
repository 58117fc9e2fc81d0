/*
 * Records punishment progress for one PK: the current and maximum punish scores, the pk id as a
 * String and the loser's name, each behind plain accessors. It is Serializable, and the same pair
 * of scores also appears on PkResultEntity. Nothing here keeps the current score within the
 * maximum.
 */
package com.valvivio.video.bean.pk;

import java.io.Serializable;

public class PunishScoreEntity implements Serializable {

    private int punishCurrentScore;
    private int punishMaxScore;
    private String pkId;
    private String loserName;

    public int getPunishCurrentScore() {
        return punishCurrentScore;
    }

    public void setPunishCurrentScore(int punishCurrentScore) {
        this.punishCurrentScore = punishCurrentScore;
    }

    public int getPunishMaxScore() {
        return punishMaxScore;
    }

    public void setPunishMaxScore(int punishMaxScore) {
        this.punishMaxScore = punishMaxScore;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getLoserName() {
        return loserName;
    }

    public void setLoserName(String loserName) {
        this.loserName = loserName;
    }

}
